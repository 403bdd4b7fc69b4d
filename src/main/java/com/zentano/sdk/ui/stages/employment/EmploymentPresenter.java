/*
 * Keeps the employment model for the stage and mediates between the fragment's inputs and the data
 * passed to the next step. The industry source from CountryRequest and the latest saved documents
 * are fetched together. Nothing is bound until that result arrives, because binding the industry
 * list needs it. Edits update the model directly, and changing the industry clears the detail
 * text. onNextClicked validates strictly before writing the model into the stage data. The model
 * survives through the state bundle under STATE_EMPLOYMENT, but the industry source does not.
 */
package com.zentano.sdk.ui.stages.employment;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.LatestDocumentInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

public class EmploymentPresenter extends BasePresenter<EmploymentPresenter.EmploymentView> {

    private EmploymentData employment;
    private DocumentType industries;
    private final StageData data;

    EmploymentPresenter(StageData data) {
        this.data = ViewUtils.copy(data);
        // Existing employment data is reused; otherwise a fresh, empty model is created.
        this.employment = this.data.employment != null ? this.data.employment : new EmploymentData();
        // Prefills the company country from the passed data's address document only when no
        // country is set yet. For example, an address in country A with no employment country
        // gives A.
        if (employment.employmentDetails.country == null && data.addressDocument != null && data.addressDocument.address != null) {
            employment.employmentDetails.country = data.addressDocument.address.country;
        }
    }

    private void bindView() {
        bindIndustry();
        bindIndustryDetailed();
        bindCompanyName();
        bindCountry();

        // Validates with ignoreEmpty set, as field selection does; only onNextClicked validates
        // with it cleared.
        validate(true);
    }

    private void loadEmployment() {
        // Both requests run together and the callback receives both results. A second country
        // fallback uses the latest saved address when neither the stage data nor the user supplied
        // a country.
        executeZipWithCancel(new CountryRequest(getView().getLocale()), new LatestDocumentInteractor(getView().getLocale(), getView().getRequestSource().mode), (documentType, latestData) -> {
            industries = documentType;
            if (employment.employmentDetails.country == null && latestData.addressDocument != null && latestData.addressDocument.address != null) {
                employment.employmentDetails.country = latestData.addressDocument.address.country;
            }
            bindView();
        });
    }

    private void bindCountry() {
        getView().setCountry(employment.employmentDetails.country, employment.isEditable(ActionType.DocumentField.EMPLOYMENT_COMPANY_COUNTRY));
    }

    private void bindCompanyName() {
        getView().setCompanyName(employment.employmentDetails.companyName, employment.isEditable(ActionType.DocumentField.EMPLOYMENT_COMPANY_NAME));
    }

    private void bindIndustry() {
        // Needs industries loaded, so bindView runs only from loadEmployment's callback or when
        // industries is already set.
        getView().setIndustries(industries.getIndustries());
        getView().setIndustry(employment.employmentDetails.industry, employment.isEditable(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY));
    }

    private void bindIndustryDetailed() {
        // The detail field exists only for an industry whose isSet is true. Otherwise it is hidden
        // and its text is dropped, so a detail entered for an earlier industry never reaches the
        // stage data.
        if (employment.employmentDetails.industry != null && employment.employmentDetails.industry.isSet()) {
            getView().setIndustryDetailed(employment.employmentDetails.industryDetailed, employment.isEditable(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY_DETAILED));
            getView().setIndustryDetailedVisible(true);
        } else {
            getView().setIndustryDetailedVisible(false);
            employment.employmentDetails.industryDetailed = null;
        }
    }

    @Override
    public void restoreState(StateBundle outState) {
        // Writes the employment model into the bundle under the key that saveState reads back.
        outState.put("STATE_EMPLOYMENT", employment);
    }

    @Override
    public void saveState(StateBundle inState) {
        super.saveState(inState);
        // A non-null bundle replaces the constructor's model. The industry source lives only in
        // this instance, so a new presenter always reloads it before binding.
        if (inState != null) {
            employment = inState.get("STATE_EMPLOYMENT");
        }
        if (industries == null) {
            loadEmployment();
        } else {
            bindView();
        }
    }

    public void onCountryClicked() {
        getView().openCountryPicker();
    }

    public void onValidationRequested() {
        validate(true);
    }

    public void onNextClicked() {
        // Strict validation; on failure the errors are shown and the stage data keeps its previous
        // employment.
        if (validate(false)) {
            data.employment = employment;
            getView().showStageData(data);
        }
    }

    public interface EmploymentView extends StageView2 {

        void setIndustries(List<Industry> industryTypes);

        void openCountryPicker();

        void setIndustry(Industry industry, boolean blocked);

        void setIndustryDetailedVisible(boolean visible);

        void setCompanyName(String companyName, boolean blocked);

        void setIndustryDetailed(String text, boolean editable);

        void setCountry(Country2 country, boolean blocked);
    }

    public void onIndustrySelected(Industry industry) {
        // Changing the industry always clears the detail text, then re-evaluates whether the
        // detail field is shown.
        employment.employmentDetails.industry = industry;
        employment.employmentDetails.industryDetailed = null;
        bindIndustryDetailed();
    }

    public void onDetailedIndustryChanged(String text) {
        employment.employmentDetails.industryDetailed = text;
    }

    public void onCompanyNameChanged(String text) {
        employment.employmentDetails.companyName = text;
    }


    public void onCountrySelected(Country2 country) {
        employment.employmentDetails.country = country;
        // Re-renders only the country; the other fields keep their current state.
        getView().setCountry(country, employment.isEditable(ActionType.DocumentField.EMPLOYMENT_COMPANY_COUNTRY));
    }

    private boolean validate(boolean ignoreEmpty) {
        // Returns true when ProfileFieldMapper finds the employer fields valid; otherwise it shows
        // the result's errors and returns false.
        ValidationResult result = ProfileFieldMapper.buildEmployerFields(employment, ignoreEmpty);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

}

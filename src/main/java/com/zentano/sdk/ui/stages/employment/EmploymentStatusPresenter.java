/*
 * Keeps the employment answers as an EmploymentData and decides which form fields the view shows.
 * On start or restore, loadCountries fetches country reference data and the latest document and
 * handles both in one callback, which pushes every field to the view and validates. Each setter
 * called by the view writes one answer, clears the answers that depend on it, and redraws only the
 * affected fields. onNext validates and, if the answers pass, puts them back into the stage data
 * and hands that to the view.
 */
package com.zentano.sdk.ui.stages.employment;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.EmployerDetails;
import com.zentano.sdk.dto.EmploymentData;
import com.zentano.sdk.dto.EmploymentDetails;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.EmploymentStatusFlag;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.SelfEmploymentDetails;
import com.zentano.sdk.dto.SelfEmploymentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.LatestDocumentInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

import static com.zentano.sdk.model.enums.ActionType.DocumentField.*;

/**
 * Holds the answers for the employment step. Everything shown in the view comes from employment
 * together with the country reference data in dictionary, and the update methods push it to the
 * view.
 */
public class EmploymentStatusPresenter extends BasePresenter<EmploymentStatusPresenter.View2> {

    /**
     * Holds what ViewUtils.copy returned for the constructor's stage data; onNext stores
     * employment into it before passing it to the view.
     */
    private final StageData data;

    /**
     * The current answers, which the setters edit in place. saveState replaces them with what the
     * state bundle holds, or with an empty EmploymentData when the entry is absent.
     */
    private EmploymentData employment;

    /**
     * Supplies every spinner's item list; it stays null until the loadCountries callback runs.
     */
    private DocumentType dictionary;

    /**
     * Starts from the employment answers already in the stage data, or from an empty set. When no
     * tax residence is set and the address document has an address, its country becomes the
     * default; loadCountries repeats this check with the document it fetches.
     */
    EmploymentStatusPresenter(StageData data) {
        super();
        this.data = ViewUtils.copy(data);
        EmploymentData employmentData = this.data.employment;
        employment = employmentData == null ? new EmploymentData() : employmentData;

        if (employment.taxResidence == null && data.addressDocument != null && data.addressDocument.address != null) {
            employment.taxResidence = data.addressDocument.address.country;
        }
    }

    @Override
    public void restoreState(StateBundle outState) {
        // Only the answers are saved. dictionary is not, so after recreation it is null and
        // saveState loads it again.
        outState.put("STATE_EMPLOYMENT", employment);
    }

    @Override
    public void saveState(StateBundle savedInstanceState) {
        super.saveState(savedInstanceState);
        if (savedInstanceState != null) {
            employment = (EmploymentData) savedInstanceState.get("STATE_EMPLOYMENT");
        }

        if (employment == null) {
            employment = new EmploymentData();
        }

        // A null dictionary means the reference data has not loaded yet. The update methods read
        // item lists from it, so updateAll must wait for the callback in loadCountries.
        if (dictionary == null) {
            loadCountries();
        } else {
            updateAll();
        }
    }

    /**
     * Redraws every field from employment and then validates. It runs only once dictionary is set,
     * because the item-list updates read from it.
     */
    private void updateAll() {
        updateTaxResidence();
        updateTin();
        updateEmploymentStatus();
        updateEmploymentPeriod();
        updateEmploymentPosition();
        updatePositionDetailed();
        updateSelfEmploymentType();
        updateSelfEmploymentTypeDetailed();
        updateCompanyName();
        updateIndustry();
        updateIndustryDetailed();
        validate(true);
    }

    private void updateEmploymentPeriod() {
        // Period and position show only for an employed status. Their items come from dictionary,
        // and their editability comes from employment.isEditable for each field.
        if (employment.isEmployed()) {
            getView().setEmploymentPeriodItems(dictionary.getEmploymentPeriods());
            getView().setEmploymentPeriod(employment.employmentDetails.period, employment.isEditable(EMPLOYMENT_PERIOD));
            getView().setEmploymentPeriodVisible(true);
        } else {
            getView().setEmploymentPeriodVisible(false);
        }
    }

    private void updateEmploymentPosition() {
        if (employment.isEmployed()) {
            getView().setPositionItems(dictionary.getEmploymentPositions());
            getView().setEmploymentPosition(employment.employmentDetails.position, employment.isEditable(EMPLOYMENT_POSITION));
            getView().setEmploymentPositionVisible(true);
        } else {
            getView().setEmploymentPositionVisible(false);
        }
    }

    private void updatePositionDetailed() {
        // The free-text position detail depends on the chosen position and shows only when
        // employmentDetails reports that it is required.
        if (employment.isEmployed() && employment.employmentDetails.isPositionDetailedRequired()) {
            getView().setPositionDetailedText(employment.employmentDetails.positionDetailed, employment.isEditable(EMPLOYMENT_POSITION_DETAILED));
            getView().setPositionDetailedVisible(true);
        } else {
            getView().setPositionDetailedVisible(false);
        }
    }

    private void updateSelfEmploymentType() {
        // Refreshing the type also refreshes the type detail and company name, because both depend
        // on the type. updateAll and several setters call those again, which redraws the same
        // state.
        if (employment.isSelfEmployed()) {
            getView().setSelfEmploymentTypeItems(dictionary.getSelfEmploymentTypes());
            getView().setSelfEmploymentType(employment.selfEmploymentDetails.type, employment.isEditable(SELF_EMPLOYMENT_TYPE));
            getView().setSelfEmploymentTypeVisible(true);
            updateSelfEmploymentTypeDetailed();
            updateCompanyName();
        } else {
            getView().setSelfEmploymentTypeVisible(false);
        }
    }

    private void updateSelfEmploymentTypeDetailed() {
        if (employment.isSelfEmployed() && employment.selfEmploymentDetails.isTypeDetailedRequired()) {
            getView().setSelfEmploymentTypeDetailedText(employment.selfEmploymentDetails.typeDetailed, employment.isEditable(SELF_EMPLOYMENT_TYPE_DETAILED));
            getView().setSelfEmploymentTypeDetailedVisible(true);
        } else {
            getView().setSelfEmploymentTypeDetailedVisible(false);
        }
    }

    private void updateCompanyName() {
        if (employment.isSelfEmployed() && employment.selfEmploymentDetails.isCompanyNameRequired()) {
            getView().setCompanyNameText(employment.selfEmploymentDetails.companyName, employment.isEditable(SELF_EMPLOYMENT_COMPANY_NAME));
            getView().setCompanyNameVisible(true);
        } else {
            getView().setCompanyNameVisible(false);
        }
    }

    private void updateIndustry() {
        if (employment.isSelfEmployed()) {
            getView().setIndustryItems(dictionary.getIndustries());
            getView().setIndustry(employment.selfEmploymentDetails.industry, employment.isEditable(SELF_EMPLOYMENT_INDUSTRY));
            getView().setIndustryVisible(true);
        } else {
            getView().setIndustryVisible(false);
        }
    }

    private void updateIndustryDetailed() {
        if (employment.isSelfEmployed() && employment.selfEmploymentDetails.isIndustryDetailedRequired()) {
            getView().setIndustryDetailedText(employment.selfEmploymentDetails.industryDetailed, employment.isEditable(SELF_EMPLOYMENT_INDUSTRY_DETAILED));
            getView().setIndustryDetailedVisible(true);
        } else {
            getView().setIndustryDetailedVisible(false);
        }
    }

    private void loadCountries() {
        // Uses the view's locale for both requests and the request source's mode for the document
        // request. Inside the callback, the tax residence default comes from the fetched
        // document's address when it is still unset, before updateAll draws everything.
        executeZipWithCancel(new CountryRequest(getView().getLocale()), new LatestDocumentInteractor(getView().getLocale(), getView().getRequestSource().mode), (state, stageData) -> {
            this.dictionary = state;

            if (employment.taxResidence == null && stageData.addressDocument != null && stageData.addressDocument.address != null) {
                employment.taxResidence = stageData.addressDocument.address.country;
            }

            updateAll();
        });
    }

    private void updateTaxResidence() {
        getView().setCountry(employment.taxResidence, employment.isEditable(EMPLOYMENT_TAX_RESIDENCE));
    }

    private void updateEmploymentStatus() {
        getView().setEmploymentStatusItems(dictionary.getEmploymentStatuses());
        getView().setEmploymentStatus(employment.status, employment.isEditable(EMPLOYMENT_STATUS));
    }

    private void updateTin() {
        // The TIN applies only when there is a tax residence that is not TIN-exempt. Otherwise the
        // field is hidden and the stored TIN is set to null, so no TIN is kept for an exempt or
        // missing country.
        if (employment.taxResidence == null || employment.taxResidence.isTinExempt()) {
            getView().setTinVisible(false);
            employment.tin = null;
            return;
        }

        getView().setTinText(employment.tin, employment.isEditable(EMPLOYMENT_TIN));
        getView().setTinVisible(true);
    }

    public void setSelfEmploymentTypeDetailed(String text) {
        // This writes straight into selfEmploymentDetails, which setEmploymentStatus creates only
        // for a self-employed status. The field that calls it is shown only in that case.
        employment.selfEmploymentDetails.typeDetailed = text;
    }

    public void setIndustryDetailed(String text) {
        employment.selfEmploymentDetails.industryDetailed = text;
    }

    public void setTin(String tin) {
        employment.tin = tin;
    }

    public void onValidate() {
        // Validates with force set to true and shows any errors; onNext passes false instead.
        validate(true);
    }

    public void onNext() {
        // The answers reach data, and through the view the stage listener, only when
        // validate(false) passes. Otherwise the errors are shown and nothing is submitted.
        if (validate(false)) {
            data.employment = employment;
            getView().showStageData(data);
        }
    }

    public void setTaxResidence(Country2 country) {
        // A new country can change whether a TIN is needed and which rules apply, so the TIN is
        // cleared and every field is redrawn. Unlike updateAll, this does not validate afterwards.
        employment.taxResidence = country;
        employment.tin = null;
        updateTaxResidence();
        updateTin();
        updateEmploymentStatus();
        updateEmploymentPeriod();
        updateEmploymentPosition();
        updatePositionDetailed();
        updateSelfEmploymentType();
        updateSelfEmploymentTypeDetailed();
        updateCompanyName();
        updateIndustry();
        updateIndustryDetailed();
    }

    public void setCompanyName(String text) {
        employment.selfEmploymentDetails.companyName = text;
    }

    public void setEmploymentStatus(EmploymentStatus status) {
        // A status change discards all earlier details: both detail objects are dropped, and a
        // fresh empty one is made for each kind the new status counts as. Example: moving from an
        // employed status with a period set to a self-employed one leaves employmentDetails null,
        // hides period and position, and shows an empty type and industry.
        employment.status = status;
        employment.employmentDetails = null;
        employment.selfEmploymentDetails = null;
        if (employment.isEmployed()) {
            employment.employmentDetails = new EmploymentDetails();
        } else {
            employment.employmentDetails = null;
        }
        if (employment.isSelfEmployed()) {
            employment.selfEmploymentDetails = new SelfEmploymentDetails();
        } else {
            employment.selfEmploymentDetails = null;
        }

        updateEmploymentPeriod();
        updateEmploymentPosition();
        updatePositionDetailed();
        updateSelfEmploymentType();
        updateSelfEmploymentTypeDetailed();
        updateCompanyName();
        updateIndustry();
        updateIndustryDetailed();
    }

    public void setEmploymentPeriod(EmployerDetails value) {
        // Needs employmentDetails, which setEmploymentStatus creates for an employed status. No
        // other field depends on the period, so no redraw follows.
        employment.employmentDetails.period = value;
    }

    public void setEmploymentPosition(EmploymentStatusFlag value) {
        // The old free-text detail belonged to the previous position and is cleared; the redraw
        // decides whether the new position shows the detail field.
        employment.employmentDetails.position = value;
        employment.employmentDetails.positionDetailed = null;

        updateEmploymentPosition();
        updatePositionDetailed();
    }

    public void setPositionDetailed(String text) {
        employment.employmentDetails.positionDetailed = text;
    }

    public void setSelfEmploymentType(SelfEmploymentInfo value) {
        // The type detail and company name belonged to the previous type and are cleared;
        // updateSelfEmploymentType already redraws both of them.
        employment.selfEmploymentDetails.type = value;
        employment.selfEmploymentDetails.typeDetailed = null;
        employment.selfEmploymentDetails.companyName = null;

        updateSelfEmploymentType();
        updateSelfEmploymentTypeDetailed();
    }

    public void setIndustry(Industry value) {
        // Clears the detail typed for the previous industry, then redraws it for the new one.
        employment.selfEmploymentDetails.industry = value;
        employment.selfEmploymentDetails.industryDetailed = null;

        updateIndustry();
        updateIndustryDetailed();
    }

    private boolean validate(boolean force) {
        // ProfileFieldMapper builds the result from the answers and the force flag. This returns
        // true only when the result is valid; otherwise it shows the result's errors through the
        // view.
        ValidationResult result = ProfileFieldMapper.buildEmploymentFields(employment, force);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    /**
     * The contract the presenter drives: each Items call fills a spinner's options, each value
     * call sets a field's content along with a flag for whether it can be edited, and each Visible
     * call shows or hides a field.
     */
    public interface View2 extends StageView2 {
        void setTinText(String tinText, boolean enabled);

        void setTinVisible(boolean visible);

        void setEmploymentStatusItems(List<EmploymentStatus> items);

        void setEmploymentStatus(EmploymentStatus items, boolean enabled);

        void setEmploymentPeriodItems(List<EmployerDetails> items);

        void setEmploymentPeriod(EmployerDetails items, boolean enabled);

        void setEmploymentPeriodVisible(boolean visible);

        void setSelfEmploymentTypeDetailedText(String text, boolean enabled);

        void setCountry(Country2 items, boolean enabled);

        void setPositionItems(List<EmploymentStatusFlag> items);

        void setEmploymentPosition(EmploymentStatusFlag items, boolean enabled);

        void setEmploymentPositionVisible(boolean visible);

        void setPositionDetailedText(String tinText, boolean enabled);

        void setPositionDetailedVisible(boolean visible);

        void setSelfEmploymentTypeItems(List<SelfEmploymentInfo> items);

        void setSelfEmploymentType(SelfEmploymentInfo items, boolean enabled);

        void setSelfEmploymentTypeDetailedVisible(boolean visible);

        void setSelfEmploymentTypeVisible(boolean visible);

        void setCompanyNameText(String tinText, boolean enabled);

        void setCompanyNameVisible(boolean visible);

        void setIndustryDetailedText(String tinText, boolean enabled);

        void setIndustryDetailedVisible(boolean visible);

        void setIndustry(Industry items, boolean enabled);

        void setIndustryVisible(boolean visible);

        void setIndustryItems(List<Industry> industries);
    }
}

/*
 * Holds the residence being edited and drives ResidencyView. The constructor takes requestData and
 * residencyData from the stage data through ViewUtils.copy, or creates a new ResidenceInfo when
 * there is no residence. saveState loads the country dictionary once through CountryRequest and
 * otherwise calls fillView, which pushes values, editability and visibility to the view and then
 * validates. Selection callbacks clear the fields that depend on the changed one and call
 * saveState(null) to refresh. onSubmit writes residencyData into requestData only when validation
 * passes.
 */
package com.zentano.sdk.ui.stages.residency;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

public class ResidencyPresenter extends BasePresenter<ResidencyPresenter.ResidencyView> {
    private final StageData requestData;
    private ResidenceInfo residencyData;
    /**
     * Country data from CountryRequest; null until the first load completes, and read by fillView
     * and validate.
     */
    private DocumentType dictionary;

    ResidencyPresenter(StageData stageData) {
        this.requestData = ViewUtils.copy(stageData);
        residencyData = stageData.residence != null ? ViewUtils.copy(stageData.residence) : new ResidenceInfo();
    }

    private void fillView() {
        Logger.log(this, "FillView");
        getView().setCountry(residencyData.country, residencyData.isEditable(ActionType.DocumentField.RESIDENCE_COUNTRY));
        getView().setRegion(residencyData.region, residencyData.isEditable(ActionType.DocumentField.RESIDENCE_REGION));
        getView().setSubRegion(residencyData.subRegion, residencyData.isEditable(ActionType.DocumentField.RESIDENCE_SUB_REGION));
        getView().setTin(residencyData.ssn, residencyData.isEditable(ActionType.DocumentField.RESIDENCE_SSN));

        // fillView needs dictionary loaded, and it is only called from the load callback or once
        // dictionary is set. The region field shows only when the chosen country has a non-empty
        // region list.
        List<Region> regions = dictionary.getRegions(residencyData.country);
        getView().setRegionVisible(regions != null && !regions.isEmpty());
        // A region with an empty subRegions list hides the sub-region field, just as a null list
        // does.
        getView().setSubRegionVisible(residencyData.region != null && residencyData.region.subRegions != null && !residencyData.region.subRegions.isEmpty());
        getView().setTinVisible(residencyData.isTinVisible());

        // Validates with all set to true after every refresh; showErrors is called only when the
        // result is invalid.
        validate(true);
    }

    private void loadData() {
        // The request uses the view's locale, and its result becomes the dictionary and triggers
        // the first fill.
        executeWithCancel(new CountryRequest(getView().getLocale()),
                result -> {
                    dictionary = result;
                    fillView();
                });
    }

    @Override
    public void restoreState(StateBundle bundle) {
        // Only the edited residence is saved. dictionary is not saved, so a restored presenter loads
        // it again.
        bundle.put("STATE_RESIDENCE", residencyData);
    }

    @Override
    public void saveState(StateBundle bundle) {
        super.saveState(bundle);

        if (bundle != null) {
            residencyData = (ResidenceInfo) bundle.get("STATE_RESIDENCE");
        }

        // saveState(null) also serves as a refresh after each selection. A null bundle keeps
        // the current residencyData, and the country data is fetched only the first time.
        if (dictionary == null) {
            loadData();
        } else {
            fillView();
        }
    }

    public void onCountryClicked() {
        getView().openCountryList();
    }

    public void onResidencyCountryShown() {
        validate(true);
    }

    public void onSubmit() {
        if (validate(false)) {
            // The edited residence replaces the one in requestData only after validation passes,
            // so an invalid submit leaves requestData unchanged.
            requestData.residence = residencyData;
            getView().showStageData(requestData);
        }
    }

    public void onRegionClicked() {
        getView().openRegionList(residencyData.country);
    }

    public void onSubRegionClicked() {
        // Reads residencyData.region directly; the field that triggers this is shown only when
        // that region has a non-empty sub-region list.
        getView().showSubRegions(residencyData.region.subRegions);
    }

    public void onCountrySelected(Country2 country) {
        // A new country invalidates the region, sub-region and TIN, so all three are cleared
        // before the refresh.
        residencyData.country = country;
        residencyData.region = null;
        residencyData.subRegion = null;
        residencyData.ssn = null;
        saveState(null);
    }

    public void onRegionSelected(Region region) {
        residencyData.region = region;
        // A new region clears only the sub-region; the country and TIN stay as they were.
        residencyData.subRegion = null;
        saveState(null);
    }

    public void onSubRegionSelected(Region subRegion) {
        residencyData.subRegion = subRegion;
        saveState(null);
    }

    public void onTinChanged(String tin) {
        // Stored without refresh or validation; the value is checked at submit or at the next full
        // validation.
        residencyData.ssn = tin;
    }

    private boolean validate(boolean all) {
        // all is passed straight to buildResidenceFields: fillView and onResidencyCountryShown
        // pass true, while onSubmit passes false.
        ValidationResult result = ProfileFieldMapper.buildResidenceFields(residencyData, dictionary, all);
        if (!result.isValid()) {
            getView().showErrors(result);
            return false;
        } else {
            return true;
        }
    }

    public interface ResidencyView extends StageView2 {
        void openCountryList();

        void openRegionList(Country2 country);

        void setCountry(Country2 country, boolean isEditable);

        void setRegion(Region region, boolean isEditable);

        void setRegionVisible(boolean visible);

        void setSubRegion(Region subRegion, boolean isEditable);

        void setSubRegionVisible(boolean visible);

        void setTin(String tin, boolean isEditable);

        void setTinVisible(boolean visible);

        void showSubRegions(List<Region> subRegions);
    }
}

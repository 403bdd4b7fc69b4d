/*
 * Holds the address being edited for one stage and drives AddressDocumentPresenter.View2 from it.
 * saveState either loads the DocumentType for the view's locale and then fills the view, or fills
 * it at once if the type is already known; country, region and county picks call saveState with
 * null to refresh the whole form this way. Each typed or picked value updates documentInfo.address
 * and records its FieldSource, so an auto-filled value edited by hand is marked AUTO_CHANGED.
 * onNextClick validates and, on success, writes documentInfo into StageData and hands it to the
 * view.
 */
package com.zentano.sdk.ui.stages.addressdocument.form;

import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_APT_SUITE;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_CITY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTRY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_REGION;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_STREET;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_ZIP_CODE;

import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.CopyUtils;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.DocumentListInteractor;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

import java.util.List;

public class AddressDocumentPresenter extends BasePresenter<AddressDocumentPresenter.View2> {
    /**
     * Result of CopyUtils.copy on the incoming data; onNextClick sets its address document and
     * sends it to the view.
     */
    private final StageData stageData;
    /**
     * Null until loadDocument's CountryRequest completes; fillFields calls updateRegions, which
     * reads it, so saveState loads it first while it is still null.
     */
    private DocumentType documentType;
    /**
     * The working address edited by every setter; replaced from the state bundle in saveState when
     * one is given.
     */
    private AddressDocumentInfo documentInfo;

    AddressDocumentPresenter(StageData stageData) {
        // documentInfo is the copy's own addressDocument object, so edits land in this.stageData
        // too; only when that is null is a new AddressDocumentInfo used.
        this.stageData = CopyUtils.copy(stageData);
        this.documentInfo = this.stageData.addressDocument == null ? new AddressDocumentInfo() : this.stageData.addressDocument;
    }

    /**
     * Pushes every field with its isEditable flag, then region and sub-region visibility and the
     * zip icon, and ends with a strong validation so any errors show at once.
     */
    private void fillFields() {
        AddressInfo info = documentInfo.address;
        getView().setCountry(info.country, documentInfo.isEditable(ADDRESS_DOCUMENT_COUNTRY));
        getView().setZipCode(info.zipCode, documentInfo.isEditable(ADDRESS_DOCUMENT_ZIP_CODE));
        getView().setRegion(info.region, documentInfo.isEditable(ADDRESS_DOCUMENT_REGION));
        getView().setCounty(info.county, documentInfo.isEditable(ADDRESS_DOCUMENT_COUNTY));
        getView().setCity(info.city, documentInfo.isEditable(ADDRESS_DOCUMENT_CITY));
        getView().setStreet(info.street, documentInfo.isEditable(ADDRESS_DOCUMENT_STREET));
        getView().setApartment(info.aptSuite, documentInfo.isEditable(ADDRESS_DOCUMENT_APT_SUITE));
        updateRegions(info.country);

        updateSubRegions(info.region);
        updateSearchIcon();

        validate(true);

    }

    private void loadDocument() {
        // The fetched DocumentType is cached in the field, so later saveState calls skip the
        // request and go straight to fillFields.
        executeWithCancel(new CountryRequest(getView().getLocale()), documentType -> {
            AddressDocumentPresenter.this.documentType = documentType;
            fillFields();
        });
    }

    // The zip search icon is active only for countries that support it and once at least 3 characters are entered
    private void updateSearchIcon() {
        if (documentInfo.address != null &&
                documentInfo.address.country != null &&
                documentInfo.address.country.zipSearchEnabled) {
            // For example a zip of "12" gives setZipSearchEnabled(false) and "123" gives true; a
            // null zip counts as too short.
            getView().setZipSearchEnabled(documentInfo.address.zipCode != null &&
                    documentInfo.address.zipCode.length() >= 3);
        } else {
            getView().clearZipSearch();
        }

    }

    @Override
    public void restoreState(StateBundle state) {
        // Writes the current documentInfo into the bundle under STATE_DOCUMENT, the key saveState
        // reads back.
        state.put("STATE_DOCUMENT", documentInfo);
    }

    @Override
    public void saveState(StateBundle savedState) {
        super.saveState(savedState);

        // A null bundle, as passed by the picker callbacks, keeps the current documentInfo and
        // only refreshes the view.
        if (savedState != null) {
            documentInfo = (AddressDocumentInfo) savedState.get("STATE_DOCUMENT");
        }

        if (documentType == null) {
            loadDocument();
        } else {
            fillFields();
        }
    }

    /**
     * An AUTO value edited becomes AUTO_CHANGED, and anything else becomes MANUAL; for example
     * AUTO then one edit gives AUTO_CHANGED, and a second edit gives MANUAL because the source is
     * no longer AUTO.
     */
    public void setStreet(String street) {
        documentInfo.address.street = street;
        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_STREET);
        documentInfo.setSource(ADDRESS_DOCUMENT_STREET, FieldSource.AUTO == source ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
    }

    /**
     * Same source rule as setStreet, then refreshes the zip icon, since its state depends on the
     * zip length.
     */
    public void setZipCode(String zipCode) {
        documentInfo.address.zipCode = zipCode;
        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_ZIP_CODE);
        documentInfo.setSource(ADDRESS_DOCUMENT_ZIP_CODE, source == FieldSource.AUTO ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
        updateSearchIcon();
    }

    public void onCountryClick() {
        getView().showCountryList();
    }

    /**
     * Re-runs strong validation only; the view calls it for any selected field.
     */
    public void onCountryRetry() {
        validate(true);
    }

    public void onRegionClick() {
        getView().showRegionList(documentInfo.address.country);
    }

    public void onSubRegionClick() {
        Region region = documentInfo.address.region;
        // With no region chosen the picker receives a null list.
        getView().showSubRegionList(region == null ? null : region.subRegions);
    }

    public void onZipSearchClick() {
        // Looks up entries for the typed zip code and passes the resulting list to the view's
        // search screen.
        executeWithCancel(new DocumentListInteractor(null, documentInfo.address.zipCode), list -> {
            getView().showZipSearch(list);
        });
    }

    public void setApartment(String aptSuite) {
        documentInfo.address.aptSuite = aptSuite;
        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_APT_SUITE);
        documentInfo.setSource(ADDRESS_DOCUMENT_APT_SUITE, source == FieldSource.AUTO ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
    }

    public void setCity(String city) {
        documentInfo.address.city = city;
        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_CITY);
        documentInfo.setSource(ADDRESS_DOCUMENT_CITY, source == FieldSource.AUTO ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
    }

    public void selectCountry(Country2 country) {
        // Region and county belong to the previous country, so both values and their sources are
        // cleared; saveState with null then refreshes the form with the new country's regions.
        documentInfo.address.country = country;
        documentInfo.address.region = null;
        documentInfo.address.county = null;

        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTRY, FieldSource.MANUAL);
        documentInfo.setSource(ADDRESS_DOCUMENT_REGION, null);
        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTY, null);

        saveState((StateBundle) null);
    }

    public void setCounty(Region region) {
        // Same source rule as setStreet; saveState with null then redraws the form.
        documentInfo.address.county = region;
        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_COUNTY);
        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTY, source == FieldSource.AUTO ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
        saveState((StateBundle) null);
    }

    private void updateRegions(Country2 country) {
        // Hides the region field when the DocumentType gives a null or empty region list for this
        // country.
        List<Region> regions = documentType.getRegions(country);
        getView().setRegionVisible(regions != null && !regions.isEmpty());
    }

    public void setRegion(Region region) {
        // Changing the region drops the county, since the county list comes from
        // region.subRegions, and resets the county source to null.
        documentInfo.address.region = region;
        documentInfo.address.county = null;

        FieldSource source = documentInfo.getSource(ADDRESS_DOCUMENT_REGION);
        documentInfo.setSource(ADDRESS_DOCUMENT_REGION, source == FieldSource.AUTO ? FieldSource.AUTO_CHANGED : FieldSource.MANUAL);
        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTY, null);

        saveState((StateBundle) null);
    }

    public void applyAddress(AddressInfo item) {
        // Every field comes from the search result and is marked AUTO, except county, which is
        // cleared with a null source; fillFields then redraws and strongly validates.
        documentInfo.address.country = item.country;
        documentInfo.address.zipCode = item.zipCode;
        documentInfo.address.region = item.region;
        documentInfo.address.county = null;
        documentInfo.address.city = item.city;
        documentInfo.address.street = item.street;
        documentInfo.address.aptSuite = item.aptSuite;

        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTRY, FieldSource.AUTO);
        documentInfo.setSource(ADDRESS_DOCUMENT_ZIP_CODE, FieldSource.AUTO);
        documentInfo.setSource(ADDRESS_DOCUMENT_REGION, FieldSource.AUTO);
        documentInfo.setSource(ADDRESS_DOCUMENT_COUNTY, null);
        documentInfo.setSource(ADDRESS_DOCUMENT_CITY, FieldSource.AUTO);
        documentInfo.setSource(ADDRESS_DOCUMENT_STREET, FieldSource.AUTO);
        documentInfo.setSource(ADDRESS_DOCUMENT_APT_SUITE, FieldSource.AUTO);

        fillFields();
    }

    private boolean validate(boolean strongValidation) {
        // Strong validation runs when the form is filled or retried, and onNextClick uses the
        // weaker mode; errors reach the view only when the result is invalid.
        ValidationResult result = ProfileFieldMapper.buildAddressDocumentFields(documentInfo, documentType, strongValidation);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    public void onNextClick() {
        // On success documentInfo becomes the stage's address document, and the whole StageData
        // goes to the view.
        if (validate(false)) {
            stageData.addressDocument = documentInfo;
            getView().showStageData(stageData);
        }
    }

    private void updateSubRegions(Region region) {
        // Visible only when a region is chosen and it has at least one sub-region.
        boolean subRegionsVisible = region != null && region.subRegions != null && !region.subRegions.isEmpty();

        getView().setCountyVisible(subRegionsVisible);
    }

    /**
     * Calls the presenter makes on its view: setters take a value plus whether it may be edited,
     * and the show… methods open pickers or the zip search.
     */
    public interface View2 extends StageView2 {

        void showCountryList();

        void showRegionList(Country2 country);

        void setCountry(Country2 country, boolean enabled);

        void setRegion(Region region, boolean enabled);

        void setCounty(Region region, boolean enabled);

        void setCountyVisible(boolean visible);

        void setRegionVisible(boolean visible);

        void showSubRegionList(List<Region> regions);

        void setZipSearchEnabled(boolean enabled);

        void setStreet(String street, boolean enabled);

        void setApartment(String apartment, boolean enabled);

        void setZipCode(String zipCode, boolean enabled);

        void showZipSearch(List<AddressItem> list);

        void setCity(String city, boolean enabled);

        void clearZipSearch();
    }
}

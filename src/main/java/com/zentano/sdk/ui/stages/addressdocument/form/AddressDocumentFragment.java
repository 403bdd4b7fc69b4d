/*
 * Displays and edits a residence address form for one stage step, acting as the passive View2 side
 * of AddressDocumentPresenter. User input flows from field listeners attached in onResume into the
 * presenter, which holds the address and pushes values, editability and visibility back through
 * the set… methods. Country, region, sub-region and zip search pickers are opened with
 * startActivityForResult under request codes 2013, 2100, 2200 and 2014, and onActivityResult
 * routes their results back to the presenter. The picker timers are assigned only through the
 * bindActions callbacks in restoreState, which also attaches validation rules and registers each
 * field.
 */
package com.zentano.sdk.ui.stages.addressdocument.form;

import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_APT_SUITE;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_CITY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTRY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_COUNTY;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_REGION;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_STREET;
import static com.zentano.sdk.model.enums.ActionType.DocumentField.ADDRESS_DOCUMENT_ZIP_CODE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.AddressInfo;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Region;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.base.regions.RegionListActivity;
import com.zentano.sdk.ui.base.regions.SubRegionListActivity;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.address.addressDocument.zipCode.ZipSearchActivity;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

public class AddressDocumentFragment extends StageFragment implements AddressDocumentPresenter.View2 {

    /**
     * Assigned only in setupViews, from the layout given by getLayoutId; the three spinners are
     * filled by pickers rather than typed.
     */
    private SmartSpinner<Country2> countrySpinner;
    private SmartEditText zipCodeInput;
    private SmartSpinner<Region> regionSpinner;
    private SmartSpinner<Region> subRegionSpinner;
    private SmartEditText cityInput;
    private SmartEditText streetInput;
    private SmartEditText apartmentInput;
    /**
     * Created in createPresenter; every listener and picker result is forwarded to it.
     */
    private AddressDocumentPresenter presenter;
    /**
     * Set only through the bindActions callbacks in restoreState; started when a picker opens and
     * stopped when its result arrives, whether OK or cancelled.
     */
    private Timer2 countryTimer;
    private Timer2 regionTimer;
    private Timer2 subRegionTimer;

    /**
     * The region hint reads state when the country has states and province otherwise, while the
     * sub-region hint is always county.
     */
    private void setStateLabels(boolean isStateOnly) {
        regionSpinner.setHintFormatted(isStateOnly ? R.string.zn__label_state : R.string.zn__label_province);
        subRegionSpinner.setHintFormatted(R.string.zn__label_county);
    }

    /**
     * Packs the request source, step and stage data as serializable arguments under fixed keys;
     * the fragment's stageData field is what createPresenter later passes on.
     */
    public static AddressDocumentFragment newInstance(RequestSource requestSource,
                                                      StageStep step,
                                                      StageData stageData) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", stageData);

        AddressDocumentFragment fragment = new AddressDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextClicked() {
        // Validation and submission are left to the presenter, which moves on only if its
        // non-strong validation passes.
        presenter.onNextClick();
    }

    @Override
    public void setZipSearchEnabled(boolean enabled) {
        // Enabled shows the active search icon and wires taps to onZipSearchClick; disabled shows
        // a greyed icon and removes the listener, so taps do nothing.
        if (enabled) {
            zipCodeInput.setIcon(R.drawable.zn__vector_search_by_zip);
            zipCodeInput.setOnIconClickedListener(view -> presenter.onZipSearchClick());
        } else {
            zipCodeInput.setIcon(R.drawable.zn__vector_search_by_zip_disabled);
            zipCodeInput.setOnIconClickedListener(null);
        }
    }

    @Override
    protected void setupViews() {
        countrySpinner = (SmartSpinner) findView(R.id.idntCountryInput);
        zipCodeInput = (SmartEditText) findView(R.id.idntZipCodeInput);
        regionSpinner = (SmartSpinner) findView(R.id.idntRegionInput);
        subRegionSpinner = (SmartSpinner) findView(R.id.idntSubRegionInput);
        cityInput = (SmartEditText) findView(R.id.idntCityInput);
        streetInput = (SmartEditText) findView(R.id.idntStreetInput);
        apartmentInput = (SmartEditText) findView(R.id.idntApartmentInput);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_address_document_info;
    }

    @Override
    public void setStreet(String street, boolean isEnabled) {
        // Each of these setters writes the value pushed by presenter.fillFields and locks or
        // unlocks editing according to the document's isEditable flag for that field.
        streetInput.applyText(street, false);
        streetInput.setEditable(isEnabled);
    }

    @Override
    public void setApartment(String apartment, boolean isEnabled) {
        apartmentInput.applyText(apartment, false);
        apartmentInput.setEditable(isEnabled);
    }

    @Override
    public void showZipSearch(List<AddressItem> items) {
        // Opens the search screen seeded with the typed zip code and the items the presenter
        // fetched; its OK result returns under code 2014 and becomes presenter.applyAddress.
        trackEvent(TrackerEvent.SHOW_ADDRESS_SEARCH_SCREEN);
        startActivityForResult(ZipSearchActivity.createIntent(getContext(), getRequestSource(), zipCodeInput.getText().toString(), items, true), 2014);
    }

    @Override
    public void setCity(String city, boolean isEnabled) {
        cityInput.applyText(city, false);
        cityInput.setEditable(isEnabled);
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_residence_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field as well as returned, so listeners and onActivityResult can call its
        // specific methods.
        presenter = new AddressDocumentPresenter(stageData);
        return presenter;
    }

    @Override
    public void setZipCode(String zipCode, boolean isEnabled) {
        zipCodeInput.applyText(zipCode, false);
        zipCodeInput.setEditable(isEnabled);
    }

    @Override
    public void clearZipSearch() {
        // Unlike the disabled state this shows an empty icon; the presenter uses it when the
        // country is null or does not support zip search.
        zipCodeInput.setIcon(R.drawable.zn__vector_empty_edittext);
        zipCodeInput.setOnIconClickedListener(null);
    }


    @Override
    public void setRegion(Region region, boolean isEnabled) {
        // A null region clears the text; the spinner shows only the name, and the Region object
        // itself stays in the presenter.
        regionSpinner.applyText(region == null ? null : region.name, false);
        regionSpinner.setEditable(isEnabled);
    }

    @Override
    public void setCounty(Region region, boolean isEnabled) {
        subRegionSpinner.applyText(region == null ? null : region.name, false);
        subRegionSpinner.setEditable(isEnabled);
    }

    @Override
    public void setCountyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden field takes no space; the presenter hides it
        // when the chosen region has no sub-regions.
        subRegionSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRegionVisible(boolean visible) {
        regionSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSubRegionList(List<Region> regions) {
        // The timer measures time spent in the picker and stops when the picker returns.
        startActivityForResult(SubRegionListActivity.createIntent(getContext(), regions), 2200);
        subRegionTimer.start();
    }

    @Override
    public void setCountry(Country2 country, boolean isEditable) {
        // The label follows the country, so the region hint switches between state and province
        // after each country pick or auto-fill.
        countrySpinner.applyText(country == null ? null : country.name, false);
        countrySpinner.setEditable(isEditable);
        setStateLabels(country != null && country.hasStates());
    }

    @Override
    protected void onFieldSelected(ActionType field) {
        // Any field selection, whatever its ActionType, makes the presenter re-run strong
        // validation.
        presenter.onCountryRetry();
    }

    @Override
    protected void restoreState(Bundle savedState) {
        // Starts with the province label until setCountry supplies a country.
        setStateLabels(false);

        // Validation rules are attached to every input on each restore, before the fields are
        // registered.
        countrySpinner.setRules(ValidationRules.countryRules());
        zipCodeInput.setRules(ValidationRules.zipCodeRules());
        regionSpinner.setRules(ValidationRules.regionRules());
        subRegionSpinner.setRules(ValidationRules.countyRules());
        cityInput.setRules(ValidationRules.cityRules());
        streetInput.setRules(ValidationRules.streetRules());
        apartmentInput.setRules(ValidationRules.aptSuiteRules());


        registerField(ActionType.of(ADDRESS_DOCUMENT_COUNTRY), countrySpinner);
        registerField(ActionType.of(ADDRESS_DOCUMENT_ZIP_CODE), zipCodeInput);
        registerField(ActionType.of(ADDRESS_DOCUMENT_REGION), regionSpinner);
        registerField(ActionType.of(ADDRESS_DOCUMENT_COUNTY), subRegionSpinner);
        registerField(ActionType.of(ADDRESS_DOCUMENT_CITY), cityInput);
        registerField(ActionType.of(ADDRESS_DOCUMENT_STREET), streetInput);
        registerField(ActionType.of(ADDRESS_DOCUMENT_APT_SUITE), apartmentInput);

        // The three picker fields take callbacks that store the Timer2 they receive in
        // countryTimer, regionTimer and subRegionTimer; the text inputs are bound directly as
        // views.
        bindActions(timer -> countryTimer = timer, "COUNTRY_TIME");
        bindActions(zipCodeInput, "ZIP_CODE_TIME");
        bindActions(timer -> regionTimer = timer, "REGION_TIME");
        bindActions(timer -> subRegionTimer = timer, "SUB_REGION_TIME");
        bindActions(cityInput, "CITY_TIME");
        bindActions(streetInput, "STREET_TIME");
        bindActions(apartmentInput, "APT_SUITE_TIME");
    }

    @Override
    public void showStageData(StageData stageData) {
        // Reached only after the presenter's validation passes in onNextClick; hands the updated
        // stage data to the stage listener for this step.
        stageListener.submitStep(step, stageData);
    }

    @Override
    public void showCountryList() {
        // Code 2013 routes the chosen country back through onActivityResult to
        // presenter.selectCountry.
        startActivityForResult(CountryListActivity.createIntent(getContext(), true), 2013);
        countryTimer.start();
    }

    @Override
    public void showRegionList(Country2 country) {
        // The list is built for the presenter's current country; code 2100 returns the pick to
        // presenter.setRegion.
        startActivityForResult(RegionListActivity.createIntent(getContext(), country), 2100);
        regionTimer.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing but stop their timer. Data is read only when the result
        // is OK.
        if (resultCode != Activity.RESULT_OK) {
            // Zip search (2014) has no timer, so cancelling it has no effect here.
            if (requestCode == 2013) countryTimer.stop();
            if (requestCode == 2100) regionTimer.stop();
            if (requestCode == 2200) subRegionTimer.stop();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2013:
                    // Country and region extras are read as serializable objects and passed to the
                    // presenter as they are, even when null.
                    presenter.selectCountry((Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY"));
                    countryTimer.stop();
                    break;
                case 2100:
                    presenter.setRegion((Region) data.getSerializableExtra("EXTRAS_CODE_REGION"));
                    regionTimer.stop();
                    break;
                case 2200:
                    presenter.setCounty((Region) data.getSerializableExtra("EXTRAS_CODE_REGION"));
                    subRegionTimer.stop();
                    break;
                case 2014:
                    // A zip search result overwrites the whole address in the presenter and marks
                    // the fields as auto-filled.
                    presenter.applyAddress((AddressInfo) data.getSerializableExtra("EXTRAS_KEY_ADDRESS"));
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("ADDRESS_FORM");
        // Listeners are attached on every resume; text listeners report each change, keeping the
        // presenter's address in step with the inputs, and spinner clicks open the matching picker
        // through the presenter.
        countrySpinner.setOnClickListener(() -> presenter.onCountryClick());
        zipCodeInput.setOnTextChangedListener(s -> presenter.setZipCode(s));
        regionSpinner.setOnClickListener(() -> presenter.onRegionClick());
        subRegionSpinner.setOnClickListener(() -> presenter.onSubRegionClick());
        cityInput.setOnTextChangedListener(s -> presenter.setCity(s));
        streetInput.setOnTextChangedListener(s -> presenter.setStreet(s));
        apartmentInput.setOnTextChangedListener(s -> presenter.setApartment(s));
    }
}

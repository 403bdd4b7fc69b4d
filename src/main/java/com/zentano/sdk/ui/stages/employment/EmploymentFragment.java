/*
 * Renders the employment stage: a company name, an industry, a detail field shown only for some
 * industries, and a country chosen in a separate picker activity. Listeners set in onResume
 * forward user edits to EmploymentPresenter, which owns the model. The presenter pushes values
 * back through the set* methods, each with an editable flag. restoreState sets up titles,
 * validation rules, field registration and timing for every input, and countryPicker is assigned
 * only through the bindActions callback set up there. A next tap that passes validation ends in
 * showStageData, which submits the step.
 */
package com.zentano.sdk.ui.stages.employment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

public class EmploymentFragment extends StageFragment implements EmploymentPresenter.EmploymentView {

    /**
     * Request code that marks results coming back from CountryListActivity in onActivityResult.
     */
    private static final int COUNTRY_PICKER_REQUEST = 1100;

    private EmploymentPresenter presenter;
    private SmartEditText companyNameInput;
    private SmartSpinner<Industry> industrySpinner;
    private SmartSpinner<Country2> countrySpinner;
    private SmartEditText industryDetailedInput;
    /**
     * Assigned only by the bindActions callback in restoreState, and null before that.
     */
    private Timer2 countryPicker;

    public static EmploymentFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        EmploymentFragment fragment = new EmploymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextClicked() {
        // The presenter decides validity; the step is submitted only when it calls back
        // showStageData.
        presenter.onNextClicked();
    }

    @Override
    public void setIndustries(List<Industry> industryTypes) {
        industrySpinner.setItems(industryTypes);
    }

    @Override
    protected void setupViews() {
        companyNameInput = findView(R.id.idntCompanyNameInput);
        industrySpinner = findView(R.id.idntIndustryInput);
        industryDetailedInput = findView(R.id.idntIndustryDetailedInput);
        countrySpinner = findView(R.id.idntCountryInput);
    }

    @Override
    public void setIndustryDetailedVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden detail field takes no space in the layout.
        industryDetailedInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_company;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the country as it was and only stops the timer.
        if (requestCode == COUNTRY_PICKER_REQUEST && resultCode != Activity.RESULT_OK) countryPicker.stop();
        // On success the picker's Country2 is read from EXTRAS_KEY_COUNTRY. The presenter stores
        // it and re-renders the spinner, and then the timer started in openCountryPicker stops.
        // Other request codes do nothing beyond the super call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COUNTRY_PICKER_REQUEST:
                    Country2 country = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
                    presenter.onCountrySelected(country);
                    countryPicker.stop();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("EMPLOYED_DETAILS_STEP");
        // Each listener forwards raw values to the presenter, which owns the model; a country tap
        // opens the picker through the presenter rather than directly.
        companyNameInput.setOnTextChangedListener(text -> presenter.onCompanyNameChanged(text));
        industrySpinner.setOnItemSelectedListener(industry -> presenter.onIndustrySelected(industry));
        industryDetailedInput.setOnTextChangedListener(text -> presenter.onDetailedIndustryChanged(text));
        countrySpinner.setOnClickListener(() -> presenter.onCountryClicked());
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_employment;
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new EmploymentPresenter(stageData);
        return presenter;
    }

    @Override
    public void setIndustry(Industry industry, boolean blocked) {
        // The second argument comes from the presenter's isEditable check for the industry field
        // and goes straight to setEditable.
        industrySpinner.selectValue(industry, false);
        industrySpinner.setEditable(blocked);
    }

    @Override
    protected void onFieldSelected(ActionType type) {
        // Any field selection re-runs validation through onValidationRequested, which validates
        // with ignoreEmpty set.
        presenter.onValidationRequested();
    }

    @Override
    public void setCompanyName(String companyName, boolean blocked) {
        companyNameInput.applyText(companyName, false);
        companyNameInput.setEditable(blocked);
    }

    @Override
    public void setIndustryDetailed(String text, boolean editable) {
        industryDetailedInput.applyText(text, false);
        industryDetailedInput.setEditable(editable);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Sets how spinner items are shown: a country by its name and an industry by its title.
        this.countrySpinner.setTitle(c -> c.name);
        industrySpinner.setTitle(industry -> industry.title);
        companyNameInput.setRules(ValidationRules.companyNameRules());
        industrySpinner.setRules(ValidationRules.industryRules());
        industryDetailedInput.setRules(ValidationRules.industryDetailedRules());
        countrySpinner.setRules(ValidationRules.countryRules());
        // Each input is registered under its ActionType, so field events for that type map back to
        // this view.
        registerField(ActionType.fromField(ActionType.DocumentField.EMPLOYMENT_COMPANY_NAME), companyNameInput);
        registerField(ActionType.fromField(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY), industrySpinner);
        registerField(ActionType.fromField(ActionType.DocumentField.EMPLOYMENT_COMPANY_INDUSTRY_DETAILED), industryDetailedInput);
        registerField(ActionType.fromField(ActionType.DocumentField.EMPLOYMENT_COMPANY_COUNTRY), countrySpinner);
        bindActions(companyNameInput, "COMPANY_NAME_TIME");
        bindActions(industrySpinner, "INDUSTRY_TIME");
        bindActions(industryDetailedInput, "INDUSTRY_DETAILED_TIME");
        // The country field opens an activity instead of timing itself, so its timer is captured
        // here and driven by openCountryPicker and onActivityResult.
        bindActions(picker -> countryPicker = picker, "COMPANY_LOCATION_TIME");
    }

    @Override
    public void setCountry(Country2 country, boolean blocked) {
        // The country spinner is never given an item list here; the picked value is set directly.
        countrySpinner.setValue(country);
        countrySpinner.setEditable(blocked);
    }

    /**
     * The timer covers the time spent in the picker. It starts here and stops when the picker
     * returns.
     */
    @Override
    public void openCountryPicker() {
        startActivityForResult(CountryListActivity.createIntent(getContext(), false), COUNTRY_PICKER_REQUEST);
        countryPicker.start();
    }

    @Override
    public void showStageData(StageData data) {
        // Reached only after the presenter's strict validation passes; hands the updated data for
        // this step to the stage listener.
        stageListener.submitStep(step, data);
    }


}

/*
 * Shows the employment step of a staged flow as a form of spinners and text inputs, and acts as
 * the passive view for EmploymentStatusPresenter. setupViews binds the widgets. restoreState gives
 * them titles, validation rules, field registrations and timers. onResume attaches listeners that
 * forward each edit to a presenter setter. The presenter answers through the View2 methods here,
 * which fill item lists, set values, toggle editability and show or hide the dependent fields. The
 * tax residence comes from CountryListActivity through onActivityResult, and a valid form leaves
 * through showStageData to the stage listener.
 */
package com.zentano.sdk.ui.stages.employment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.EmployerDetails;
import com.zentano.sdk.dto.EmploymentStatus;
import com.zentano.sdk.dto.EmploymentStatusFlag;
import com.zentano.sdk.dto.Industry;
import com.zentano.sdk.dto.SelfEmploymentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

import static com.zentano.sdk.model.enums.ActionType.DocumentField.*;

public class EmploymentStatusFragment extends StageFragment implements EmploymentStatusPresenter.View2 {
    private EmploymentStatusPresenter presenter;
    private SmartSpinner<Country2> countrySpinner;
    private SmartEditText tinInput;
    private SmartSpinner<EmploymentStatus> employmentStatusSpinner;
    private SmartSpinner<EmployerDetails> employmentPeriodSpinner;
    private SmartSpinner<EmploymentStatusFlag> employmentPositionSpinner;
    private SmartEditText employmentPositionDetailedInput;
    private SmartSpinner<SelfEmploymentInfo> selfEmploymentTypeSpinner;
    private SmartEditText selfEmploymentTypeDetailedInput;
    private SmartEditText companyNameInput;
    private SmartSpinner<Industry> industrySpinner;
    private SmartEditText industryDetailedInput;

    /**
     * Measures the time spent in the country picker: openCountryList starts it, and
     * onActivityResult stops it whether or not a country was chosen. It is assigned only by the
     * callback passed to bindActions in restoreState, so that callback must have run before the
     * country spinner is clicked.
     */
    private Timer2 countryTimeTracker;

    /**
     * Puts the request source, step and stage data in the arguments bundle, which Android restores
     * with the fragment after recreation. putSerializable requires all three values to be
     * Serializable.
     */
    public static EmploymentStatusFragment newInstance(RequestSource sdk, StageStep step, StageData stageData) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", sdk);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", stageData);

        EmploymentStatusFragment fragment = new EmploymentStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept as the concrete type because the base class only sees BasePresenter, while onNext,
        // onValidate and the edit listeners need the employment-specific methods.
        presenter = new EmploymentStatusPresenter(stageData);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_employment_status;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_employment;
    }

    @Override
    protected void setupViews() {
        countrySpinner = (SmartSpinner) findView(R.id.idntCountryInput);
        tinInput = (SmartEditText) findView(R.id.idntTINInput);

        employmentStatusSpinner = (SmartSpinner) findView(R.id.idntEmploymentStatusInput);
        employmentPeriodSpinner = (SmartSpinner) findView(R.id.idntEmploymentPeriodInput);
        employmentPositionSpinner = (SmartSpinner) findView(R.id.idntEmploymentPositionInput);
        employmentPositionDetailedInput = (SmartEditText) findView(R.id.idntEmploymentPositionDetailedInput);
        selfEmploymentTypeSpinner = (SmartSpinner) findView(R.id.idntSelfEmploymentTypeInput);
        selfEmploymentTypeDetailedInput = (SmartEditText) findView(R.id.idntSelfEmploymentTypeDetailedInput);
        companyNameInput = (SmartEditText) findView(R.id.idntSelfEmploymentCompanyNameInput);
        industrySpinner = (SmartSpinner) findView(R.id.idntSelfEmploymentIndustryInput);
        industryDetailedInput = (SmartEditText) findView(R.id.idntSelfEmploymentIndustryDetailedInput);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Each title function gives the text a spinner shows for an item: the country's name, or
        // the title field of every other item type.
        countrySpinner.setTitle(country -> country.name);
        employmentStatusSpinner.setTitle(status -> status.title);
        employmentPeriodSpinner.setTitle(period -> period.title);
        employmentPositionSpinner.setTitle(position -> position.title);
        selfEmploymentTypeSpinner.setTitle(type -> type.title);
        industrySpinner.setTitle(industry -> industry.title);

        countrySpinner.setRules(ValidationRules.country());
        // The TIN starts with rules for no country; setCountry replaces them with rules for the
        // country's code each time the presenter pushes a tax residence.
        tinInput.setRules(ValidationRules.tin((String) null));
        employmentStatusSpinner.setRules(ValidationRules.employmentStatus());
        employmentPeriodSpinner.setRules(ValidationRules.employmentPeriod());
        employmentPositionSpinner.setRules(ValidationRules.employmentPosition());
        employmentPositionDetailedInput.setRules(ValidationRules.employmentPositionDetailed());
        selfEmploymentTypeSpinner.setRules(ValidationRules.selfEmploymentType());
        selfEmploymentTypeDetailedInput.setRules(ValidationRules.selfEmploymentTypeDetailed());
        companyNameInput.setRules(ValidationRules.companyName());
        industrySpinner.setRules(ValidationRules.industry());
        industryDetailedInput.setRules(ValidationRules.industryDetailed());

        // TIN hint info dialog
        tinInput.setOnHintInfoClickListener(view -> {
            MessageDialogFragment dialogFragment = new MessageDialogFragment();
            dialogFragment.setCancelable(true);
            dialogFragment.setTitle(tinInput.getSmartHint());
            // When ViewUtils.getSupportIntent yields an intent, the message embeds the support
            // link text and a contact button starts that intent; otherwise a shorter message is
            // shown with no contact button.
            Intent support = ViewUtils.getSupportIntent(getContext());
            if (support != null) {
                StringResolver bridge = new StringResolver(getContext());
                CharSequence url = bridge.getText(R.string.zn__support_link);
                dialogFragment.setMessage(R.string.zn__tin_help_with_support, url);
                dialogFragment.setNegativeButton(R.string.zn__button_contact, (dialog, which) -> startActivity(support));
            } else {
                dialogFragment.setMessage(R.string.zn__tin_help_without_support);
            }

            dialogFragment.setPositiveButton(R.string.zn__dialog_button_ok, (dialog, which) -> dialogFragment.dismiss());
            // Shown through the support fragment manager of the activity that
            // ViewUtils.findActivity finds for this context.
            dialogFragment.show(ViewUtils.findActivity(getContext()).getSupportFragmentManager(), "");
        });

        //register actions
        registerField(ActionType.of(EMPLOYMENT_TAX_RESIDENCE), countrySpinner);
        // Each document field action type is tied to its widget; onFieldSelected later receives
        // these action types.
        registerField(ActionType.of(EMPLOYMENT_TIN), tinInput);
        registerField(ActionType.of(EMPLOYMENT_STATUS), employmentStatusSpinner);
        registerField(ActionType.of(EMPLOYMENT_PERIOD), employmentPeriodSpinner);
        registerField(ActionType.of(EMPLOYMENT_POSITION), employmentPositionSpinner);
        registerField(ActionType.of(EMPLOYMENT_POSITION_DETAILED), employmentPositionDetailedInput);
        registerField(ActionType.of(SELF_EMPLOYMENT_TYPE), selfEmploymentTypeSpinner);
        registerField(ActionType.of(SELF_EMPLOYMENT_TYPE_DETAILED), selfEmploymentTypeDetailedInput);
        registerField(ActionType.of(SELF_EMPLOYMENT_COMPANY_NAME), companyNameInput);
        registerField(ActionType.of(SELF_EMPLOYMENT_INDUSTRY), industrySpinner);
        registerField(ActionType.of(SELF_EMPLOYMENT_INDUSTRY_DETAILED), industryDetailedInput);

        //Timers
        bindActions(timer -> countryTimeTracker = timer, "COUNTRY_TIME");
        bindActions(tinInput, "TIN_TIME");
        bindActions(employmentStatusSpinner, "EMPLOYMENT_STATUS_TIME");
        bindActions(employmentPeriodSpinner, "EMPLOYMENT_PERIOD_TIME");
        bindActions(employmentPositionSpinner, "EMPLOYMENT_POSITION_TIME");
        bindActions(employmentPositionDetailedInput, "EMPLOYMENT_POSITION_DETAILED_TIME");
        bindActions(selfEmploymentTypeSpinner, "SELF_EMPLOYMENT_TYPE_TIME");
        bindActions(selfEmploymentTypeDetailedInput, "SELF_EMPLOYMENT_TYPE_DETAILED_TIME");
        bindActions(companyNameInput, "COMPANY_NAME_TIME");
        bindActions(industrySpinner, "INDUSTRY_TIME");
        bindActions(industryDetailedInput, "INDUSTRY_DETAILED_TIME");
    }

    @Override
    protected void onNextClicked() {
        // Validation and submission both happen in the presenter; the form leaves only through
        // showStageData, once validation passes.
        presenter.onNext();
    }

    @Override
    protected void onFieldSelected(ActionType actionType) {
        // Ignores which field was selected and revalidates the whole employment form, so errors
        // appear as soon as focus moves.
        presenter.onValidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 must match the request code used in openCountryList. A cancelled picker leaves the
        // tax residence unchanged and stops the country timer.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK) countryTimeTracker.stop();
        // A successful pick carries the chosen Country2 in the EXTRAS_KEY_COUNTRY extra.
        // setTaxResidence also clears the TIN and redraws every dependent field.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Country2 newValue = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
            presenter.setTaxResidence(newValue);
            countryTimeTracker.stop();
        }
    }

    @Override
    public void onResume() {
        // Screen tracking and listeners are set on every resume. Text inputs forward the raw
        // string on each change, and spinners forward the selected item, each to the matching
        // presenter setter.
        super.onResume();
        trackScreen("EMPLOYMENT_STATUS_STEP");

        // Clicking the country spinner opens the picker activity instead of a dropdown.
        countrySpinner.setOnClickListener(this::openCountryList);
        tinInput.setOnTextChangedListener(s -> presenter.setTin(s));
        employmentStatusSpinner.setOnItemSelectedListener(s -> presenter.setEmploymentStatus(s));
        employmentPeriodSpinner.setOnItemSelectedListener(s -> presenter.setEmploymentPeriod(s));
        employmentPositionSpinner.setOnItemSelectedListener(s -> presenter.setEmploymentPosition(s));
        employmentPositionDetailedInput.setOnTextChangedListener(s -> presenter.setPositionDetailed(s));
        selfEmploymentTypeSpinner.setOnItemSelectedListener(s -> presenter.setSelfEmploymentType(s));
        selfEmploymentTypeDetailedInput.setOnTextChangedListener(s -> presenter.setSelfEmploymentTypeDetailed(s));
        companyNameInput.setOnTextChangedListener(s -> presenter.setCompanyName(s));
        industrySpinner.setOnItemSelectedListener(s -> presenter.setIndustry(s));
        industryDetailedInput.setOnTextChangedListener(s -> presenter.setIndustryDetailed(s));
    }

    @Override
    public void setCountry(Country2 country, boolean editable) {
        countrySpinner.setValue(country);
        countrySpinner.setRules(ValidationRules.country());
        countrySpinner.setEditable(editable);
        tinInput.setRules(ValidationRules.tin(country == null ? null : country.getCode()));
    }

    @Override
    public void setTinText(String tin, boolean errorEnable) {
        tinInput.applyText(tin, false);
        tinInput.setEditable(errorEnable);
    }

    @Override
    public void setEmploymentStatus(EmploymentStatus employmentStatus, boolean errorEnable) {
        employmentStatusSpinner.selectValue(employmentStatus, false);
        employmentStatusSpinner.setEditable(errorEnable);
    }

    @Override
    public void setEmploymentStatusItems(List<EmploymentStatus> items) {
        employmentStatusSpinner.setItems(items);
    }

    @Override
    public void setEmploymentPeriod(EmployerDetails employmentPeriod, boolean errorEnable) {
        employmentPeriodSpinner.selectValue(employmentPeriod, false);
        employmentPeriodSpinner.setEditable(errorEnable);
    }

    @Override
    public void setEmploymentPeriodItems(List<EmployerDetails> items) {
        employmentPeriodSpinner.setItems(items);
    }

    @Override
    public void setEmploymentPeriodVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden field takes no space in the layout.
        employmentPeriodSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTinVisible(boolean isVisible) {
        tinInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void openCountryList() {
        // Request code 1000 is the one onActivityResult checks. The timer starts as the picker
        // opens.
        startActivityForResult(CountryListActivity.createIntent(getContext(), false), 1000);
        countryTimeTracker.start();
    }

    @Override
    public void setEmploymentPosition(EmploymentStatusFlag employmentPosition, boolean errorEnable) {
        employmentPositionSpinner.selectValue(employmentPosition, false);
        employmentPositionSpinner.setEditable(errorEnable);
    }

    @Override
    public void setPositionItems(List<EmploymentStatusFlag> items) {
        employmentPositionSpinner.setItems(items);
    }

    @Override
    public void setPositionDetailedVisible(boolean isVisible) {
        employmentPositionDetailedInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            ViewUtils.focus(employmentPositionDetailedInput);
        }
    }

    @Override
    public void setPositionDetailedText(String positionDetailed, boolean errorEnable) {
        employmentPositionDetailedInput.applyText(positionDetailed, false);
        employmentPositionDetailedInput.setEditable(errorEnable);
    }

    @Override
    public void setEmploymentPositionVisible(boolean isVisible) {
        employmentPositionSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelfEmploymentType(SelfEmploymentInfo selfEmploymentType, boolean errorEnable) {
        selfEmploymentTypeSpinner.selectValue(selfEmploymentType, false);
        selfEmploymentTypeSpinner.setEditable(errorEnable);
    }

    @Override
    public void setSelfEmploymentTypeItems(List<SelfEmploymentInfo> items) {
        selfEmploymentTypeSpinner.setItems(items);
    }

    @Override
    public void setSelfEmploymentTypeVisible(boolean isVisible) {
        selfEmploymentTypeSpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelfEmploymentTypeDetailedVisible(boolean isVisible) {
        selfEmploymentTypeDetailedInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            ViewUtils.focus(selfEmploymentTypeDetailedInput);
        }
    }

    @Override
    public void setSelfEmploymentTypeDetailedText(String text, boolean errorEnable) {
        selfEmploymentTypeDetailedInput.applyText(text, false);
        selfEmploymentTypeDetailedInput.setEditable(errorEnable);
    }

    @Override
    public void setIndustry(Industry industry, boolean errorEnable) {
        industrySpinner.selectValue(industry, false);
        industrySpinner.setEditable(errorEnable);
    }

    @Override
    public void setIndustryItems(List<Industry> items) {
        industrySpinner.setItems(items);
    }

    @Override
    public void setIndustryVisible(boolean isVisible) {
        industrySpinner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCompanyNameText(String name, boolean errorEnable) {
        companyNameInput.applyText(name, false);
        companyNameInput.setEditable(errorEnable);
    }

    @Override
    public void setCompanyNameVisible(boolean isVisible) {
        companyNameInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setIndustryDetailedText(String name, boolean errorEnable) {
        industryDetailedInput.applyText(name, false);
        industryDetailedInput.setEditable(errorEnable);
    }

    @Override
    public void setIndustryDetailedVisible(boolean isVisible) {
        industryDetailedInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            ViewUtils.focus(industryDetailedInput);
        }
    }

    @Override
    public void showStageData(StageData updatedStageData) {
        stageListener.submitStep(step, updatedStageData);
    }
}

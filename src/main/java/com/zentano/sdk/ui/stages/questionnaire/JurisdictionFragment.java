/*
 * Runs the first questionnaire page, which collects the jurisdiction, the purpose with an optional
 * detailed purpose, and the turnover. User edits go to Page1Presenter setters, and the presenter
 * pushes values, option lists and editable flags back through the Page1View methods below. The
 * jurisdiction is picked in CountryListActivity, started for a result, and the returned Country2
 * goes to presenter.setCountry, which refills the whole page. On Next the presenter validates and,
 * on success, hands the stage data back through showStageData to stageListener.
 */
package com.zentano.sdk.ui.stages.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.AnswerWithText;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.TaxResidencyInfo;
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

/**
 * Questionnaire fragment.
 *
 */
public class JurisdictionFragment extends StageFragment implements Page1Presenter.Page1View {

    /**
     * Not picked in place: a click opens the country list, and its value is changed only through
     * setJurisdiction.
     */
    private SmartSpinner<Country2> jurisdictionInput;
    private SmartSpinner<AnswerWithText> purposeInput;
    private SmartEditText purposeDetailedInput;
    private SmartSpinner<TaxResidencyInfo> turnoverInput;

    private Page1Presenter presenter;

    /**
     * Set by the bindActions callback in restoreState, so openCountryList and onActivityResult
     * rely on restoreState having run first.
     */
    private Timer2 timer;

    /**
     * Fragment arguments are kept by Android across recreation, so the stage data survives a
     * configuration change.
     */
    public static JurisdictionFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);

        JurisdictionFragment fragment = new JurisdictionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_questionnaire_page1;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_questionnaire;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter uses the country of the address document as the jurisdiction when the
        // declarations have none.
        presenter = new Page1Presenter(stageData);
        return presenter;
    }

    @Override
    protected void setupViews() {
        jurisdictionInput = (SmartSpinner) findView(R.id.idntJurisdictionInput);
        purposeInput = (SmartSpinner) findView(R.id.idntPurposeInput);
        purposeDetailedInput = (SmartEditText) findView(R.id.idntPurposeDetailedInput);
        turnoverInput = (SmartSpinner) findView(R.id.idntTurnoverInput);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Each lambda picks the text a spinner shows for an item: the country name, the answer
        // text and the turnover option name.
        jurisdictionInput.setTitle(country -> country.name);
        purposeInput.setTitle(option -> option.text);
        turnoverInput.setTitle(option -> option.name);

        jurisdictionInput.setRules(ValidationRules.jurisdictionRules());
        purposeInput.setRules(ValidationRules.purposeRules());
        purposeDetailedInput.setRules(ValidationRules.purposeDetailedRules());
        turnoverInput.setRules(ValidationRules.turnoverRules());

        // Links each field to its ActionType, so onFieldSelected and showErrors can address it.
        registerField(ActionType.forField(ActionType.DocumentField.JURISDICTION), jurisdictionInput);
        registerField(ActionType.forField(ActionType.DocumentField.PURPOSE), purposeInput);
        registerField(ActionType.forField(ActionType.DocumentField.PURPOSE_DETAILED), purposeDetailedInput);
        registerField(ActionType.forField(ActionType.DocumentField.TURNOVER), turnoverInput);

        // The jurisdiction is picked in another screen, so its timer is driven by hand.
        bindActions(timer -> this.timer = timer, "JURISDICTION_TIME");
        bindActions(purposeInput, "PURPOSE_TIME");
        bindActions(purposeDetailedInput, "PURPOSE_DETAILED_TIME");
        bindActions(turnoverInput, "TURNOVER_TIME");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("QUESTIONNAIRE_STEP");

        // Purpose changes clear the detailed purpose, reset its visibility and revalidate in the
        // presenter, while turnover and detail text are only stored.
        jurisdictionInput.setOnClickListener(this::openCountryList);
        purposeInput.setOnItemSelectedListener(option -> presenter.setPurpose(option));
        purposeDetailedInput.setOnTextChangedListener(text -> presenter.setPurposeDetailed(text));
        turnoverInput.setOnItemSelectedListener(option -> presenter.setTurnover(option));
    }

    /**
     * Request code 3110 must match the check in onActivityResult. The jurisdiction timer starts
     * when the picker opens and stops when the picker returns.
     */
    private void openCountryList() {
        startActivityForResult(CountryListActivity.createIntent(getContext(), false), 3110);

        timer.start();
    }

    @Override
    protected void onFieldSelected(ActionType action) {
        // Temporary validation, which reports problems through showErrors without blocking.
        presenter.validate();
    }

    @Override
    protected void onNextClicked() {
        // Validates for real; only when valid are the declarations written into the stage data and
        // submitted.
        presenter.save();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick only stops the timer, and other request codes are ignored, so the
        // current jurisdiction stays as it is.
        if (requestCode == 3110 && resultCode != Activity.RESULT_OK) timer.stop();
        if (resultCode == Activity.RESULT_OK && requestCode == 3110) {
            Country2 country = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
            // setCountry refills every field and option list and then revalidates, not just the
            // jurisdiction.
            presenter.setCountry(country);

            // Stopped after the country is stored, so the measured time covers the whole visit to
            // the picker.
            timer.stop();
        }
    }

    @Override
    public void showStageData(StageData stageData) {
        // Sends the updated stage data to the stage flow under this fragment's step.
        stageListener.submitStep(step, stageData);
    }

    @Override
    public void setJurisdiction(Country2 jurisdiction, boolean editable) {
        jurisdictionInput.selectValue(jurisdiction, false);
        jurisdictionInput.setEditable(editable);
    }

    @Override
    public void setTurnoverItems(List<TaxResidencyInfo> items) {
        // The presenter sets the option list before the selected value, so the selection can be
        // found among the items.
        turnoverInput.setItems(items);
    }

    @Override
    public void setTurnover(TaxResidencyInfo turnover, boolean editable) {
        turnoverInput.selectValue(turnover, false);
        turnoverInput.setEditable(editable);
    }

    @Override
    public void setPurposeItems(List<AnswerWithText> items) {
        purposeInput.setItems(items);
    }

    @Override
    public void setPurpose(AnswerWithText purpose, boolean editable) {
        purposeInput.selectValue(purpose, false);
        purposeInput.setEditable(editable);
    }

    @Override
    public void setPurposeDetailed(String purposeDetailed, boolean editable) {
        purposeDetailedInput.applyText(purposeDetailed, false);
        purposeDetailedInput.setEditable(editable);
    }

    @Override
    public void setPurposeDetailedVisible(boolean visible) {
        // GONE also frees the field's space in the layout, unlike INVISIBLE.
        purposeDetailedInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

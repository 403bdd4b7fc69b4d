/*
 * Runs the second questionnaire page: three yes/no questions about politically exposed status,
 * each paired with a detail text field, plus three yes/no questions about US citizenship,
 * residence and tax status. Page2Presenter fills every switcher and text through Page2View, and
 * each user change flows back into a presenter setter. Changing any of the three exposed-status
 * answers clears its detail text and shows that detail field only when the answer is true. On Next
 * the presenter validates these fields for real and, if valid, writes the answers into
 * stepData.declarations and submits them through showStageData, the same declarations object page
 * one fills.
 */
package com.zentano.sdk.ui.stages.questionnaire;

import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartRadioGroup;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

/**
 * Questionnaire fragment.
 *
 */
public class Page2Fragment extends StageFragment implements Page2Presenter.Page2View {

    /**
     * The first six fields form three pairs of a switcher and the detail input it shows or hides.
     */
    private SmartRadioGroup pepSwitcher;
    private SmartEditText pepDetailedInput;
    private SmartRadioGroup pepRelativesSwitcher;
    private SmartEditText pepRelativesDetailedInput;
    private SmartRadioGroup closeAssociateSwitcher;
    private SmartEditText closeAssociateDetailedInput;
    /**
     * The three US switchers have no detail input, rules or time tracking.
     */
    private SmartRadioGroup usSwitcher;
    private SmartRadioGroup usResidentSwitcher;
    private SmartRadioGroup usTaxSwitcher;

    private Page2Presenter presenter;

    public static Page2Fragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);

        Page2Fragment fragment = new Page2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_questionnaire_page2;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_questionnaire;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter starts from empty declarations when the stage data has none, with no
        // jurisdiction fallback as on page one.
        presenter = new Page2Presenter(stageData);
        return presenter;
    }

    @Override
    protected void setupViews() {
        pepSwitcher = (SmartRadioGroup) findView(R.id.idntPepSwitcher);
        pepDetailedInput = (SmartEditText) findView(R.id.idntPepDetailedInput);
        pepRelativesSwitcher = (SmartRadioGroup) findView(R.id.idntPepRelativesSwitcher);
        pepRelativesDetailedInput = (SmartEditText) findView(R.id.idntPepRelativesDetailedInput);
        closeAssociateSwitcher = (SmartRadioGroup) findView(R.id.idntCloseAssociateSwitcher);
        closeAssociateDetailedInput = (SmartEditText) findView(R.id.idntCloseAssociateDetailedInput);
        usSwitcher = (SmartRadioGroup) findView(R.id.idntUsCitizenSwitcher);
        usResidentSwitcher = (SmartRadioGroup) findView(R.id.idntUsResidentSwitcher);
        usTaxSwitcher = (SmartRadioGroup) findView(R.id.idntUsTaxPersonSwitcher);

        // Each of the nine fields is registered under its ActionType so validation errors can be
        // shown on the matching view.
        registerField(ActionType.forField(ActionType.DocumentField.PEP), pepSwitcher);
        registerField(ActionType.forField(ActionType.DocumentField.PEP_DETAILED), pepDetailedInput);
        registerField(ActionType.forField(ActionType.DocumentField.PEP_RELATIVE), pepRelativesSwitcher);
        registerField(ActionType.forField(ActionType.DocumentField.PEP_RELATIVE_DETAILED), pepRelativesDetailedInput);
        registerField(ActionType.forField(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE), closeAssociateSwitcher);
        registerField(ActionType.forField(ActionType.DocumentField.PEP_CLOSE_ASSOCIATE_DETAILED), closeAssociateDetailedInput);
        registerField(ActionType.forField(ActionType.DocumentField.US_CITIZEN), usSwitcher);
        registerField(ActionType.forField(ActionType.DocumentField.US_RESIDENT), usResidentSwitcher);
        registerField(ActionType.forField(ActionType.DocumentField.US_TAX_PERSON), usTaxSwitcher);

        // Only the three detail text inputs get timing keys; the switchers are not timed.
        bindActions(pepDetailedInput, "PEP_DETAILED_TIME");
        bindActions(pepRelativesDetailedInput, "PEP_RELATIVE_DETAILED_TIME");
        bindActions(closeAssociateDetailedInput, "PEP_CLOSE_ASSOCIATE_TIME");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Validation rules are set only on the detail inputs; the switchers are checked by the
        // presenter's validation of the exposed-status fields.
        pepDetailedInput.setRules(ValidationRules.pepDetailedRules());
        pepRelativesDetailedInput.setRules(ValidationRules.pepRelativeDetailedRules());
        closeAssociateDetailedInput.setRules(ValidationRules.closeAssociateDetailedRules());
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("QUESTIONNAIRE_US_DETAILS_STEP");

        // The three exposed-status setters clear the matching detail and update its visibility;
        // the detail text and US setters only store the value, with no revalidation.
        pepSwitcher.setListener(value -> presenter.setPep(value));
        pepDetailedInput.setOnTextChangedListener(text -> presenter.setPepDetailed(text));
        pepRelativesSwitcher.setListener(value -> presenter.setPepRelatives(value));
        pepRelativesDetailedInput.setOnTextChangedListener(text -> presenter.setPepRelativesDetailed(text));
        closeAssociateSwitcher.setListener(value -> presenter.setCloseAssociate(value));
        closeAssociateDetailedInput.setOnTextChangedListener(text -> presenter.setCloseAssociateDetailed(text));
        usSwitcher.setListener(value -> presenter.setUsCitizen(value));
        usResidentSwitcher.setListener(value -> presenter.setUsResident(value));
        usTaxSwitcher.setListener(value -> presenter.setUsTaxPerson(value));
    }

    @Override
    protected void onFieldSelected(ActionType action) {
        // Temporary validation of the exposed-status fields, shown through showErrors without
        // blocking the user.
        presenter.validate();
    }

    @Override
    protected void onNextClicked() {
        // Only a valid page stores the answers and moves on; otherwise the errors are shown and
        // the user stays here.
        presenter.save();
    }

    @Override
    public void showStageData(StageData stageData) {
        stageListener.submitStep(step, stageData);
    }

    @Override
    public void setPep(Boolean pep, boolean editable) {
        pepSwitcher.setAnswer(pep, false);
        pepSwitcher.setEditable(editable);
    }

    @Override
    public void setPepDetailed(String pepDetailed, boolean editable) {
        // After a switcher change the presenter calls this with null text and editable true,
        // emptying the field.
        pepDetailedInput.applyText(pepDetailed, false);
        pepDetailedInput.setEditable(editable);
    }

    @Override
    public void setPepDetailedVisible(Boolean pep) {
        // Checking for null before unboxing avoids a NullPointerException; a null or false answer
        // both hide the field, and only true shows it.
        pepDetailedInput.setVisibility(pep != null && pep ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPepRelatives(Boolean pepRelatives, boolean editable) {
        pepRelativesSwitcher.setAnswer(pepRelatives, false);
        pepRelativesSwitcher.setEditable(editable);
    }

    @Override
    public void setPepRelativesDetailed(String pepRelativesDetailed, boolean editable) {
        pepRelativesDetailedInput.applyText(pepRelativesDetailed, false);
        pepRelativesDetailedInput.setEditable(editable);
    }

    @Override
    public void setPepRelativesDetailedVisible(Boolean pepRelatives) {
        // Same rule as for the first detail field: only a true answer about relatives shows their
        // details.
        pepRelativesDetailedInput.setVisibility(pepRelatives != null && pepRelatives ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCloseAssociate(Boolean closeAssociate, boolean editable) {
        closeAssociateSwitcher.setAnswer(closeAssociate, false);
        closeAssociateSwitcher.setEditable(editable);
    }

    @Override
    public void setCloseAssociateDetailed(String closeAssociateDetailed, boolean editable) {
        closeAssociateDetailedInput.applyText(closeAssociateDetailed, false);
        closeAssociateDetailedInput.setEditable(editable);
    }

    @Override
    public void setCloseAssociateDetailedVisible(Boolean closeAssociate) {
        // Same rule again: the close associate details show only for a true answer.
        closeAssociateDetailedInput.setVisibility(closeAssociate != null && closeAssociate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUsCitizen(Boolean usCitizen, boolean editable) {
        // The US answers have no detail fields, so these setters only set the answer and its
        // editable flag.
        usSwitcher.setAnswer(usCitizen, false);
        usSwitcher.setEditable(editable);
    }

    @Override
    public void setUsResident(Boolean usResident, boolean editable) {
        usResidentSwitcher.setAnswer(usResident, false);
        usResidentSwitcher.setEditable(editable);
    }

    @Override
    public void setUsTaxPerson(Boolean usTaxPerson, boolean editable) {
        usTaxSwitcher.setAnswer(usTaxPerson, false);
        usTaxSwitcher.setEditable(editable);
    }
}

/*
 * Screen where the user picks an identity document type and, for any type other than the
 * international passport, its issuing country. The fragment holds the two spinners and a timer,
 * and forwards clicks and selections to DocumentTypePresenter. The presenter owns the working
 * document and calls back through View2 to fill, show or hide the inputs. Picking a country leaves
 * this screen for CountryListActivity, and the result returns in onActivityResult, which hands it
 * to the presenter. The KEY_SECONDARY argument switches both classes between the first and the
 * second identity document.
 */
package com.zentano.sdk.ui.stages.documenttype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.country.CountryListActivity;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

import java.util.List;

public class DocumentTypeFragment extends StageFragment implements DocumentTypePresenter.View2 {

    private DocumentTypePresenter presenter;

    private Timer2 navigator;
    private SmartSpinner<IdentityDocumentInfo> documentTypeInput;
    private SmartSpinner<Country2> countryInput;

    public static DocumentTypeFragment newInstance(RequestSource source,
                                                   StageStep step,
                                                   StageData data,
                                                   boolean isSecondary) {
        // The arguments are stored as serializable bundle entries so they are kept when the
        // fragment is recreated. createPresenter and restoreState read KEY_SECONDARY back.
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", source);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        args.putSerializable("KEY_SECONDARY", isSecondary);

        DocumentTypeFragment fragment = new DocumentTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onNextClicked() {
        // Validation and hand-off happen in the presenter. When validation passes, the result
        // comes back through showStageData.
        presenter.submit();
    }

    @Override
    protected void onFieldSelected(ActionType field) {
    }

    @Override
    protected int getColorRes() {
        // Returns a string resource, the screen title.
        return R.string.zn__screen_title_type_identity_document;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_identity_document_type;
    }

    @Override
    protected void setupViews() {
        countryInput = (SmartSpinner) findView(R.id.idntCountryInput);
        documentTypeInput = (SmartSpinner) findView(R.id.idntDocumentTypeInput);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter uses the same flag, so it edits the same primary or secondary document
        // that restoreState registers fields for.
        boolean isSecondary = getArgumentsOrEmpty().getBoolean("KEY_SECONDARY");
        presenter = new DocumentTypePresenter(stageData, isSecondary);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10900 is the request code used in openCountryList. A cancelled or failed pick stops the
        // country timer, and the next line then returns without touching the presenter.
        if (requestCode == 10900 && resultCode != Activity.RESULT_OK) navigator.stop();
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 10900:
                // The picked country arrives as a serializable extra. The timer stops only after
                // the presenter has taken the country.
                Country2 country = (Country2) data.getSerializableExtra("EXTRAS_KEY_COUNTRY");
                presenter.onIssueCountryChanged(country);
                navigator.stop();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("ID_DOCUMENT_TYPE");
        // A click on the country input goes to presenter.onCountryClicked, which calls back into
        // openCountryList. Type selections go straight to the presenter.
        countryInput.setOnClickListener(() -> presenter.onCountryClicked());
        documentTypeInput.setOnItemSelectedListener(value -> presenter.onDocumentTypeChanged(value));
    }

    @Override
    protected void restoreState(Bundle savedState) {
        boolean isSecondary = getArgumentsOrEmpty().getBoolean("KEY_SECONDARY");
        // Each input is registered under the field of the document being edited, so the primary
        // and secondary documents keep separate fields.
        DocumentField issueCountryField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_ISSUE_COUNTRY
                : DocumentField.IDENTITY_DOCUMENT_ISSUE_COUNTRY;
        DocumentField documentTypeField = isSecondary
                ? DocumentField.SECOND_IDENTITY_DOCUMENT_TYPE
                : DocumentField.IDENTITY_DOCUMENT_TYPE;

        countryInput.setTitle(value -> value.name);
        documentTypeInput.setTitle(value -> value.title);

        countryInput.setRules(ValidationRules.issueCountryRules());
        documentTypeInput.setRules(ValidationRules.documentTypeRules());

        registerField(ActionType.forField(documentTypeField), documentTypeInput);
        registerField(ActionType.forField(issueCountryField), countryInput);
        // This timer has no view of its own. The callback stores it in navigator so
        // openCountryList and onActivityResult can start and stop it around the country list.
        bindActions(timer -> navigator = timer, "RECOGNITION_COUNTRY_TIME");
        bindActions(documentTypeInput, "IDENTITY_DOCUMENT_TYPE_TIME");
    }

    @Override
    public void setDocumentTypes(List<IdentityDocumentInfo> values) {
        documentTypeInput.setItems(values);
    }

    @Override
    public void setDocumentType(IdentityDocumentInfo value) {
        documentTypeInput.selectValue(value, false);
    }

    @Override
    public void setIssueCountry(Country2 value) {
        countryInput.setValue(value);
    }

    @Override
    public void setCountryVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so the hidden country input takes no space in the
        // layout.
        countryInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openCountryList() {
        Intent intent = CountryListActivity.createIntent(getContext(), false);
        startActivityForResult(intent, 10900);
        // The timer starts once the list is launched. It stops when the list screen returns, with or
        // without a country.
        navigator.start();
    }

    @Override
    public void showStageData(StageData data) {
        // Passes the validated stage data copy on, together with this fragment's step.
        stageListener.submitStep(step, data);
    }
}

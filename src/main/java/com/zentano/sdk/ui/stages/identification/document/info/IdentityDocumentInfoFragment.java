package com.zentano.sdk.ui.stages.identification.document.info;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartDatePicker;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSwitch;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;
import com.zentano.sdk.verification.ValidationRules;

/**
 * The identity document's number and expiry date (the "KEY_SECONDARY" document's when set). The
 * latest document the server holds fills an empty number.
 */
public class IdentityDocumentInfoFragment extends StageFragment {

    private SmartEditText serialInput;
    private SmartSwitch expiresSwitch;
    private SmartDatePicker expireInput;
    private DocumentSession document;

    public static IdentityDocumentInfoFragment newInstance(RequestSource requestSource, StageStep step, StageData data, DocumentInfo latest, boolean secondary) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        args.putSerializable("KEY_LATEST", latest);
        args.putBoolean("KEY_SECONDARY", secondary);
        IdentityDocumentInfoFragment fragment = new IdentityDocumentInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        serialInput = findView(R.id.idntSerialNumberInput);
        expiresSwitch = findView(R.id.idntHasExpireDateSwitch);
        expireInput = findView(R.id.idntExpireDateInput);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        boolean secondary = getArgumentsOrEmpty().getBoolean("KEY_SECONDARY");
        document = secondary ? stageData.secondaryIdentityDocument : stageData.identityDocument;
        if (document == null) document = new DocumentSession(secondary);
        DocumentInfo latest = (DocumentInfo) getArgumentsOrEmpty().getSerializable("KEY_LATEST");
        DocumentSession latestDocument = latest == null ? null : secondary ? latest.secondaryIdentityDocument : latest.identityDocument;
        if (document.serialNumber == null && latestDocument != null) document.serialNumber = latestDocument.serialNumber;

        DocumentField serialField = secondary ? DocumentField.SECOND_IDENTITY_DOCUMENT_SERIAL_NUMBER : DocumentField.IDENTITY_DOCUMENT_SERIAL_NUMBER;
        DocumentField expireField = secondary ? DocumentField.SECOND_IDENTITY_DOCUMENT_EXPIRE_DATE : DocumentField.IDENTITY_DOCUMENT_EXPIRE_DATE;
        registerField(ActionType.forField(serialField), serialInput);
        // The field hands typed text to its listener through the watcher its rules set up.
        serialInput.setRules(ValidationRules.otherTextRule());
        serialInput.applyText(document.serialNumber, false);
        serialInput.setOnTextChangedListener(text -> {
            document.serialNumber = text;
            document.setSource(serialField, FieldSource.MANUAL);
        });
        expiresSwitch.setChecked(document.hasExpireDate);
        expiresSwitch.setOnCheckedChangeListener((CompoundButton v, boolean checked) -> document.hasExpireDate = checked);
        expireInput.applyText(CalendarUtils.format(getContext(), document.expireDate), false);
        expireInput.setOnDateSelectedListener(date -> {
            document.expireDate = date;
            document.setSource(expireField, FieldSource.MANUAL);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_identity_document_info;
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_identity_document_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onNextClicked() {
        ValidationResult result = ProfileFieldMapper.buildIdentityDocumentNumberFields(document, false);
        if (result.isValid()) {
            if (document.secondDocument) stageData.secondaryIdentityDocument = document;
            else stageData.identityDocument = document;
            stageListener.submitStep(step, stageData);
        } else {
            showErrors(result);
        }
    }

    @Override
    protected void onFieldSelected(ActionType field) {
    }
}

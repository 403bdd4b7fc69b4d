package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.preview;

import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.tracking.preview.PreviewFragment;
import com.zentano.sdk.ui.stages.StageStep;

/**
 * The selfie just taken: confirming puts it on the identity document (the second one when the
 * step is the second document's) and hands the stage data back to the stage.
 */
public class SelfiePreviewActivity extends PreviewFragment {

    public static Intent newIntent(Context context, RequestSource requestSource, StageInfo stage, StageStep step, StageData data,
                                   boolean secondary, String fileName, PreviewConfig config, String submitMethod) {
        Intent intent = new Intent(context, SelfiePreviewActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_STAGE", stage);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("KEY_SECONDARY", secondary);
        intent.putExtra("KEY_PATH", fileName);
        intent.putExtra("KEY_CONFIG", config);
        intent.putExtra("KEY_SUBMIT_METHOD", submitMethod);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The image is loaded again on every resume, so it is shown again after the screen comes
        // back from the background.
        showImage(getIntent().getStringExtra("KEY_PATH"));
    }

    @Override
    protected void onConfirm() {
        // Shows the captured selfie from the file path in the intent. On confirm, it records that
        // path as a new photo attachment on the matching identity document session inside the
        // stage data, then returns the step and the updated stage data with RESULT_OK. The step
        // type's name decides between the primary and the secondary session. A missing session is
        // created and attached to the stage data first. Retake closes the screen without setting
        // any result.
        StageStep step = (StageStep) getIntent().getSerializableExtra("KEY_STEP");
        StageData data = (StageData) getIntent().getSerializableExtra("KEY_DATA");
        // Only a step whose type name begins with "SECONDARY" targets the second document. A null
        // step counts as the primary one.
        boolean second = step != null && step.type.name().startsWith("SECONDARY");
        // The data object is taken from the intent and is read without a null check, so the caller
        // must always supply it.
        DocumentSession session = second ? data.secondaryIdentityDocument : data.identityDocument;
        if (session == null) {
            session = new DocumentSession(second);
            if (second) data.secondaryIdentityDocument = session;
            else data.identityDocument = session;
        }
        // Any earlier photo on the session is replaced by a fresh attachment that holds only the
        // local path. No id or address is set at this point.
        session.photo = new DocumentAttachment();
        session.photo.localPath = getIntent().getStringExtra("KEY_PATH");
        Intent result = new Intent();
        // The step is returned under "EXTRAS_STEP" while the data keeps "KEY_DATA", so the
        // receiver must read both keys.
        result.putExtra("EXTRAS_STEP", step);
        result.putExtra("KEY_DATA", data);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onRetake() {
        finish();
    }
}

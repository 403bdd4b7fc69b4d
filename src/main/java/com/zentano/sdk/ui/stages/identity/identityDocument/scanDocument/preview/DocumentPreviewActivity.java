/*
 * Shows a captured document photo and turns the user's choice into an activity result.
 * createIntent packs the step, stage data, secondary flag, image path, preview config and request
 * source into extras. createPresenter reads these back under the same keys to build a
 * DocumentPreviewPresenter. On confirm the presenter either calls returnResult to finish with
 * updated data or calls openCamera to capture another page, and on retake it closes the screen. An
 * OK camera result is passed straight through as this screen's own result.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.tracking.preview.PreviewFragment;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;

public class DocumentPreviewActivity extends PreviewFragment implements DocumentPreviewPresenter.DocumentPreviewView {

    private DocumentPreviewPresenter presenter;

    public static Intent createIntent(Context context, RequestSource requestSource,
                                      StageStep step, StageData data, boolean secondary, String imagePath, PreviewConfig previewConfig) {
        // These keys must match the ones read in createPresenter; a renamed key reaches the
        // presenter as null, or as false for the secondary flag.
        Intent intent = new Intent(context, DocumentPreviewActivity.class);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("KEY_SECONDARY", secondary);
        intent.putExtra("KEY_IMAGE", imagePath);
        intent.putExtra("KEY_META_DATA", previewConfig);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        StageStep step = (StageStep) getIntent().getSerializableExtra("KEY_STEP");
        StageData data = (StageData) getIntent().getSerializableExtra("KEY_DATA");
        boolean secondary = getIntent().getBooleanExtra("KEY_SECONDARY", false);
        String imagePath = getIntent().getStringExtra("KEY_IMAGE");
        PreviewConfig previewConfig = (PreviewConfig) getIntent().getSerializableExtra("KEY_META_DATA");
        // The verification mode comes from the request source instead of an extra.
        presenter = new DocumentPreviewPresenter(step, data, secondary, imagePath, previewConfig, getRequestSource().mode);
        return presenter;
    }

    @Override
    protected void onConfirm() {
        presenter.addDocumentPage();

    }

    @Override
    protected void onRetake() {
        presenter.close();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one the presenter triggers on retake, slides out to the
        // right unless a later overridePendingTransition call replaces it.
        overridePendingTransition(R.anim.zn__activity_enter_from_left,
                R.anim.zn__activity_exit_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10234: request code of the camera screen opened in openCamera
        if (resultCode == Activity.RESULT_OK && requestCode == 10234) {
            // Forwards the camera screen's Intent unchanged and finishes. The transition call
            // comes after finish() so that it replaces the slide set there. Any other request code
            // or result leaves this screen open.
            DocumentPreviewActivity.this.setResult(Activity.RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_no_animation);
        }
    }

    @Override
    public void returnResult(StageStep step, StageData data) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_DATA", data);
        // The step goes out under EXTRAS_STEP, not the KEY_STEP used on the way in, so the
        // receiver must read that key.
        returnIntent.putExtra("EXTRAS_STEP", step);
        DocumentPreviewActivity.this.setResult(Activity.RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_fade_out);
    }

    @Override
    public void openCamera(StageStep step, StageData data, boolean secondary) {
        // The camera receives two flags: the secondary argument and the flag this screen was
        // started with. E.g. started with true and called by the presenter with false, the camera
        // gets secondary false and isScanPassport true.
        boolean isScanPassport = getIntent().getBooleanExtra("KEY_SECONDARY", false);
        // Each camera launch counts one attempt before the activity starts.
        getTracker().countAttempt("IDENTITY_DOCUMENT_ATTEMPTS");
        startActivityForResult(IdentityDocumentCameraActivity.
                        createIntent(this, getRequestSource(), step, data, secondary, isScanPassport),
                10234);
        overridePendingTransition(R.anim.zn__activity_enter_from_right,
                R.anim.zn__activity_exit_to_left);
    }
}

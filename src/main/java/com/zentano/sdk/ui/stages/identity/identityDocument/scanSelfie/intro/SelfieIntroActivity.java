/*
 * Shows the selfie instructions and, when the start button is pressed, opens the selfie camera
 * with the stage, step, stage data, secondary flag, with-document flag and submit method that
 * createIntent put into this screen's intent, each passed on unchanged. The camera runs for a
 * result under REQUEST_SELFIE. When it answers RESULT_OK, this screen returns the camera's result
 * intent as its own and closes, so the caller receives the camera's data directly. Any other
 * answer keeps the applicant on this screen so they can start again.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan.IdentitySelfieCameraActivity;

/** How to take the selfie (holding the document when asked); then the selfie camera opens. */
public class SelfieIntroActivity extends BaseActivity {
    /**
     * Request code that onActivityResult checks to recognise the camera's answer. Results with any
     * other code are ignored by this screen.
     */
    private static final int REQUEST_SELFIE = 5301;
    private SmartButton startButton;

    public static Intent createIntent(Context context, RequestSource requestSource, StageInfo stage, StageStep step, StageData data,
                                      boolean secondary, boolean withDocument, String submitMethod) {
        Intent intent = new Intent(context, SelfieIntroActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_STAGE", stage);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("KEY_SECONDARY", secondary);
        // The withDocument flag is stored under "KEY_WITH_NOTE", and restoreState reads it back
        // from that same key, so the two must be changed together.
        intent.putExtra("KEY_WITH_NOTE", withDocument);
        intent.putExtra("KEY_SUBMIT_METHOD", submitMethod);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_selfie;
    }

    @Override
    protected void setupViews() {
        startButton = findViewById(R.id.idntBtnStart);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_selfie_intro;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
        // The extras are read from the intent at click time, not during setup. Both flags default
        // to false when they are absent.
        ViewUtils.setOnClickListener(startButton, v -> startActivityForResult(IdentitySelfieCameraActivity.newIntent(this, getRequestSource(),
                (StageInfo) getIntent().getSerializableExtra("KEY_STAGE"), (StageStep) getIntent().getSerializableExtra("KEY_STEP"),
                (StageData) getIntent().getSerializableExtra("KEY_DATA"), getIntent().getBooleanExtra("KEY_SECONDARY", false),
                getIntent().getBooleanExtra("KEY_WITH_NOTE", false), getIntent().getStringExtra("KEY_SUBMIT_METHOD")), REQUEST_SELFIE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the camera is cancelled or fails, this screen stays open and no result is set.
        if (requestCode == REQUEST_SELFIE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

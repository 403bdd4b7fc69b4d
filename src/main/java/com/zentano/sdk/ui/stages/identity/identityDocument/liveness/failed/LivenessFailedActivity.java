/*
 * Shows the failed-liveness screen and turns the user's choice into navigation: skip returns the
 * stage data as this activity's result, and try again replaces this screen with a new liveness
 * check. The presenter is built from the StageData extra and calls back through setButtonsVisible,
 * retryLiveness and returnResult. createIntent writes the intent extras under fixed keys, which
 * the other methods read back.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.failed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckActivity;

import java.util.List;

public class LivenessFailedActivity extends BaseActivity implements LivenessFailedPresenter.LivenessFailedView {

    private SmartButton skipSingleButton;
    private SmartButton skipButton;
    private SmartButton tryAgainButton;
    private ViewGroup buttonBar;

    private LivenessFailedPresenter presenter;

    /**
     * These keys must match the ones read back in createPresenter, retryLiveness and returnResult.
     */
    public static Intent createIntent(Context context, RequestSource source, StageStep step,
                                      StageData data) {
        Intent intent = new Intent(context, LivenessFailedActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);

        return intent;
    }

    @Override
    protected void setupViews() {
        buttonBar = findViewById(R.id.idntButtonBar);
        skipButton = findViewById(R.id.idntBtnSkip);
        tryAgainButton = findViewById(R.id.idntBtnTryAgain);
        skipSingleButton = findViewById(R.id.idntBtnSkipSingle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_liveness_failed;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getPrimaryColor() {
        return 0;
    }

    @Override
    protected BasePresenter createPresenter() {
        StageData data = (StageData) getIntent().getSerializableExtra("KEY_DATA");
        presenter = new LivenessFailedPresenter(data);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        getTracker().setStep("LIVENESS_CHECK_FAIL_STEP");

        skipButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.LIVENESS_CHECK_FAIL_SKIPPED_EVENT);
            presenter.skip();
        });

        skipSingleButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.LIVENESS_CHECK_FAIL_SKIPPED_EVENT);
            presenter.skip();
        });

        tryAgainButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.LIVENESS_CHECK_FAIL_TRY_AGAIN_EVENT);
            presenter.retryScenario();
        });
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        buttonBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        skipSingleButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Only the back button is set up; nothing is read from the bundle.
        setBackButtonVisible(true);
    }

    @Override
    public void retryLiveness(List<LivenessActionType> scenarioList) {
        // The retry uses the step and data from this screen's own intent, not the presenter's
        // copy.
        StageStep step = (StageStep) getIntent().getSerializableExtra("KEY_STEP");
        StageData data = (StageData) getIntent().getSerializableExtra("KEY_DATA");

        Intent intent = LivenessCheckActivity.createIntent(this, getRequestSource(),
                step, data, scenarioList);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the pending result request on to the new check, so
        // its result goes to whoever started this screen; finish then removes this screen from the
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.zn__activity_enter_from_right,
                R.anim.zn__activity_exit_to_left);
    }

    @Override
    public void returnResult(StageData data) {
        StageStep step = (StageStep) getIntent().getSerializableExtra("KEY_STEP");

        Intent intent = new Intent();
        // The data goes back under KEY_DATA but the step goes under EXTRAS_STEP, a different key
        // from the KEY_STEP this screen received.
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("EXTRAS_STEP", step);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.zn__activity_no_animation,
                R.anim.zn__activity_exit_fade_out);
    }
}

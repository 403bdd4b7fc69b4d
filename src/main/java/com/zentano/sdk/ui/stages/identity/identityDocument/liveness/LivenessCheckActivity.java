package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.CameraActivity;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.failed.LivenessFailedActivity;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The liveness check: the front camera's frames go to the running scenario, which asks for one
 * action after another (turn, smile, speak) in the face frame. Success hands the stage data back
 * to the stage; failure opens the failed screen, which may start the check again. (The view's
 * setProgress is Activity's own final method, which no longer draws anything.)
 */
public class LivenessCheckActivity extends CameraActivity implements LivenessCheckView {

    private LivenessCheckPresenter presenter;
    private FrameLayout frameHolder;
    private TextView statusView;
    private ProgressBar progressView;
    private FrameState scenarioState = FrameState.IDLE;

    public static Intent createIntent(Context context, RequestSource source, StageStep step, StageData data, List<LivenessActionType> actions) {
        Intent intent = new Intent(context, LivenessCheckActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("KEY_ACTIONS", (Serializable) new ArrayList<>(actions));
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_liveness;
    }

    @Override
    protected boolean defaultFrontCamera() {
        return true;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        View2 overlay = new View2();
        frameHolder = overlay.holder;
        statusView = overlay.status;
        progressView = overlay.progress;
    }

    /** The views laid over the camera: the frame drawing, the status text and the progress. */
    private final class View2 {
        final FrameLayout holder = new FrameLayout(LivenessCheckActivity.this);
        final TextView status = new TextView(LivenessCheckActivity.this);
        final ProgressBar progress = new ProgressBar(LivenessCheckActivity.this, null, android.R.attr.progressBarStyleHorizontal);

        View2() {
            progress.setMax(100);
            holder.addView(status);
            holder.addView(progress);
            getOverlayHolder().addView(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BasePresenter createPresenter() {
        List<LivenessActionType> actions = (List<LivenessActionType>) getIntent().getSerializableExtra("KEY_ACTIONS");
        return presenter = new LivenessCheckPresenter((StageData) getIntent().getSerializableExtra("KEY_DATA"), actions);
    }

    /** The scenario runs on the camera's frames, from when the camera is ready. */
    @Override
    public void onCameraReady() {
        super.onCameraReady();
        presenter.resumeScenario();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void showAnimatedFrame(AnimatedFrameView.Frame frame) {
        frameHolder.removeAllViews();
        frameHolder.addView(statusView);
        frameHolder.addView(progressView);
        if (frame != null) frameHolder.addView(frame);
    }

    @Override
    public void showStatusMessage(FrameListener callback) {
        if (cameraView != null) cameraView.addFrameListener(callback);
    }

    @Override
    public void hideStatusMessage(FrameListener callback) {
        if (cameraView != null) cameraView.removeFrameListener(callback);
    }

    @Override
    public void showScenario(FrameState state) {
        scenarioState = state;
        statusView.setText(state.name());
    }

    @Override
    public void showResult(StageData stageData) {
        Intent result = new Intent();
        result.putExtra("EXTRAS_STEP", getIntent().getSerializableExtra("KEY_STEP"));
        result.putExtra("KEY_DATA", stageData);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showFailure(StageData stageData) {
        Intent intent = LivenessFailedActivity.createIntent(this, getRequestSource(), (StageStep) getIntent().getSerializableExtra("KEY_STEP"), stageData);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void takePicture(Camera.PictureCallback callback) {
        if (cameraView != null) cameraView.takePicture(callback);
    }

    /** The picture's far corner: the scenarios clamp the face frame's right and bottom to it. */
    @Override
    public PointF getFaceCenter() {
        return getPictureSize();
    }

    @Override
    public FrameState getCurrentScenario() {
        return scenarioState;
    }

    @Override
    public boolean isScenarioActive() {
        return scenarioState == FrameState.PROCESSING;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public RectF getFrameBounds() {
        // In picture pixels, as the detector gives the face's bounds.
        return getPreviewRect(frameHolder);
    }

    @Override
    public void clearFrame() {
        showAnimatedFrame(null);
        showScenario(FrameState.IDLE);
    }
}

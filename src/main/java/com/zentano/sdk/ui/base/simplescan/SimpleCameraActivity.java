/*
 * Camera screen for a simple document snapshot. Once the camera is ready it inflates an overlay
 * with a snapshot button and a close button. A snapshot goes through the presenter, which asks
 * this view to take the picture, saves it and calls showPreview. The preview starts with request
 * code 19982, and an OK result with that code is passed back to this screen's caller before it
 * finishes.
 */
package com.zentano.sdk.ui.base.simplescan;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.CameraActivity;
import com.zentano.sdk.ui.base.simplescan.preview.SimplePreviewActivity;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.camera.PreviewListener;

public class SimpleCameraActivity extends CameraActivity
        implements SimpleCameraPresenter.SimpleCameraView, PreviewListener {

    private SimpleCameraPresenter presenter;
    private SmartButton snapshotButton;

    public static Intent createIntent(Context context) {
        return new Intent(context, SimpleCameraActivity.class);
    }

    @Override
    protected BasePresenter<SimpleCameraPresenter.SimpleCameraView> createPresenter() {
        return presenter = new SimpleCameraPresenter();
    }

    @Override
    public void onCameraReady() {
        // Clearing the holder first keeps a second camera-ready call from stacking a second
        // overlay.
        getOverlayHolder().removeAllViews();
        View overlay = View.inflate(this, R.layout.zn__view_simple_scan, null);
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        getOverlayHolder().addView(overlay);
        applyTopMargin(overlay);

        // This lookup must follow addView, because the frame container lives in the overlay that
        // was just inflated.
        setOverlayView(findViewById(R.id.idnFrameContainer));

        snapshotButton = findViewById(R.id.idntBtnSnapshot);

        // The button only starts the presenter flow; the picture itself comes back through
        // requestPicture.
        snapshotButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.TAKE_SNAPSHOT_BUTTON);
            takeSnapshot();
        });

        ViewUtils.setOnClickListener(findViewById(R.id.idntBtnClose), v -> onBackPressed());
    }

    @Override
    public void onSurfaceDestroyed() {

    }

    @Override
    public void finish() {
        // The fade-out transition runs after every finish, including back and close.
        super.finish();
        overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_fade_out);
    }

    protected void takeSnapshot() {
        presenter.takePicture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code must match the one in showPreview; results with any other code or a
        // non-OK result leave this screen open.
        if(resultCode == RESULT_OK && requestCode == 19982) {
            setResult(RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_fade_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the tracker step is set again when the user returns from
        // the preview.
        getTracker().setStep("DOCUMENT_SCAN");
    }

    @Override
    public void showPreview(String path) {
        Intent intent = SimplePreviewActivity.createIntent(this, getOrientation(), path);
        // The request code is checked in onActivityResult to pass the preview's result back.
        startActivityForResult(intent, 19982);
        overridePendingTransition(R.anim.zn__activity_enter_from_right, R.anim.zn__activity_exit_to_left);
    }

    @Override
    public void requestPicture(Camera.PictureCallback callback) {
        // The callback is wrapped so the tracker event is logged before the raw JPEG bytes and
        // camera go to the presenter's callback.
        cameraView.takePicture((data, camera) -> {
            getTracker().trackEvent(TrackerEvent.TAKE_SNAPSHOT_BUTTON);
            callback.onPictureTaken(data, camera);
        });
    }
}

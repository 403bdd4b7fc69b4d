/*
 * Runs the selfie-with-document camera screen. Once the camera is ready, it inflates the overlay,
 * creates a liveness scanner and starts the presenter. The presenter then either shows a manual
 * shutter button or starts automatic detection over two halves of the preview. A scanner success
 * takes a photo at once, and a failure stops detection and offers a dialog to retry or to switch
 * to manual capture. The shutter button takes a photo after a countdown of about three seconds.
 * Captured bytes go back to the presenter, which saves them and asks this activity to open the
 * preview screen; an OK result from that screen is passed up and closes this one.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.ScanCallback;
import com.zentano.sdk.ScanConfig;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.CameraActivity;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.scanning.LivenessScanner;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.scanning.frames.SelfieFrame;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.preview.SelfiePreviewActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Serves both as the presenter's view and as the frame controller; the presenter field is assigned
 * only in createPresenter and is used from onCameraReady onwards.
 */
public class IdentitySelfieCameraActivity extends CameraActivity
        implements SelfieCameraPresenter.SelfieCameraView, SelfieFrameControl {

    protected SmartTextView titleView;
    private SmartButton takePhotoButton;
    private View switchCameraButton;
    private TextView countdownView;
    private ViewGroup detectionHolder;
    private SelfieFrame documentFrame;
    private SelfieFrame faceFrame;
    /**
     * Replaced on every onCameraReady; its callback turns a success into an immediate automatic
     * photo and a failure into the presenter's reset.
     */
    private LivenessScanner scanner;

    /**
     * Holds the running shutter countdown so it can be disposed when a new one starts or when the
     * preview surface goes away.
     */
    private Disposable countdownSubscription;

    protected SelfieCameraPresenter presenter;

    /**
     * Packs the launch arguments as extras; the key strings must match the literal keys read back
     * in createPresenter, setDocument and showPreview.
     */
    public static Intent newIntent(Context context,
                                   RequestSource requestSource,
                                   StageInfo stage,
                                   StageStep step,
                                   StageData data,
                                   boolean showInstructionOnFirstStage,
                                   boolean documentWithNote,
                                   String submitMethod) {
        Intent intent = new Intent(context, IdentitySelfieCameraActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_STAGE", stage);
        intent.putExtra("KEY_STEP", step);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra("KEY_SECONDARY", showInstructionOnFirstStage);
        intent.putExtra("KEY_WITH_NOTE", documentWithNote);
        intent.putExtra("KEY_SUBMIT_METHOD", submitMethod);
        return intent;
    }

    /**
     * Inflate view
     */
    @Override
    public void onCameraReady() {
        super.onCameraReady();

        // The overlay is inflated and bound only on the first call; later calls reuse the existing
        // views and only rebuild the scanner.
        if (detectionHolder == null) {
            View view = View.inflate(this, R.layout.zn__view_selfie_layout, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            view.setLayoutParams(params);
            getOverlayHolder().addView(view);
            applyTopMargin(view);
            bindViews2();

            // bindViews2 must have run before presenter.start, because setDocument uses titleView
            // and documentFrame.
            setOverlayView(detectionHolder);
        }

        // The scanner is built here, before presenter.start, because start may call
        // startDetection, which registers this scanner as a frame listener and starts it.
        scanner = new LivenessScanner(this, new ScanCallback() {
            @Override
            public void onSuccess() {
                presenter.takeAutoPhoto();
            }

            @Override
            public void onFailure() {
                presenter.reset();
            }
        });

        presenter.start();
    }

    @Override
    public void onSurfaceDestroyed() {
        super.onSurfaceDestroyed();
        // Stopping the scanner and disposing the countdown keeps the countdown's completion from
        // calling takePicture after the preview surface is gone.
        if (scanner != null) {
            scanner.stop();
        }
        cancelCountdown();
    }

    /**
     * Initialize view
     */
    protected void bindViews2() {
        titleView = findViewById(R.id.idntTitle);
        switchCameraButton = findViewById(R.id.idntBtnSwitchCamera);
        ImageView drawView = findViewById(R.id.idntDrawView);
        ImageView previewView = findViewById(R.id.idntPreview);

        detectionHolder = findViewById(R.id.idntDetectionFrameHolder);
        documentFrame = findViewById(R.id.idntDocumentFrame);
        faceFrame = findViewById(R.id.idntFaceFrame);

        takePhotoButton = findViewById(R.id.idntBtnTakePhoto);
        countdownView = findViewById(R.id.idntCountdown);
        // Hidden until a countdown starts; startCountdown shows it on the first tick.
        countdownView.setVisibility(View.GONE);

        takePhotoButton.setOnClickListener(v -> {
            getTracker().trackEvent(TrackerEvent.TAKE_SNAPSHOT_BUTTON);
            presenter.takeSnapshot();
        });

        ViewUtils.setOnClickListener(findViewById(R.id.idntBtnClose), v -> onBackPressed());

        // The switch button is shown only when both cameras exist; before switching, it stops the
        // scanner and resets both frames to their titles.
        if (hasFrontAndBackCamera()) {
            switchCameraButton.setVisibility(View.VISIBLE);
            ViewUtils.setOnClickListener(switchCameraButton, v -> {
                if (scanner != null) scanner.stop();

                faceFrame.showTitle();
                documentFrame.showTitle();

                switchCamera();
            });
        } else {
            switchCameraButton.setVisibility(View.GONE);
        }

        overlayView.setDrawBorder(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Reads back the step, data and submit method that newIntent stored; the presenter keeps
        // them and hands them back to showPreview.
        String submitMethod = getIntent().getStringExtra("KEY_SUBMIT_METHOD");
        presenter = new SelfieCameraPresenter((StageStep) getIntent().getSerializableExtra("KEY_STEP"),
                (StageData) getIntent().getSerializableExtra("KEY_DATA"), submitMethod);
        return presenter;
    }

    @Override
    protected boolean defaultFrontCamera() {
        // The front camera is used first.
        return true;
    }

    @Override
    public void setDocument(IdentityDocumentInfo document) {
        // With no document, the frame title, tips and screen title keep what they already show.
        if (document == null) {
            return;
        }

        // The note flag appends a suffix to the frame title and selects the note variants of the
        // tips and screen title; a passport with a note, for example, gets the passport-and-note
        // title.
        boolean withNote = getIntent().getBooleanExtra("KEY_WITH_NOTE", false);

        if (withNote) {
            documentFrame.setTitle(document.title + " " + getString(R.string.zn__scan_selfie_note_suffix));
        } else {
            documentFrame.setTitle(document.title);
        }

        documentFrame.setTips(withNote ? R.string.zn__scan_document_tips_text_selfie_with_note :
                R.string.zn__scan_document_tips_text_selfie_without_note);

        // Document types outside these three cases leave the screen title unchanged.
        switch (document.getType()) {
            case IDENTITY_DRIVERS_LICENSE:
                titleView.setFormattedText(withNote ? R.string.zn__scan_selfie_title_driver_licence_and_note :
                        R.string.zn__scan_selfie_title_driver_licence);
                break;
            case IDENTITY_ID_CARD:
                titleView.setFormattedText(withNote ? R.string.zn__scan_selfie_title_id_document_and_note :
                        R.string.zn__scan_selfie_title_id_document);
                break;
            case IDENTITY_INTERNATIONAL_PASSPORT:
                titleView.setFormattedText(withNote ? R.string.zn__scan_selfie_title_international_passport_and_note :
                        R.string.zn__scan_selfie_title_international_passport);
                break;
        }
    }

    /**
     * Handle failure case
     */
    @Override
    public void showFailure() {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.setTitle(R.string.zn__warning_title_selfie_failed);
        dialog.setMessage(R.string.zn__warning_message_selfie_failed);
        // Try again turns camera mode off, so the presenter restarts detection; Take photo turns
        // it on, so the presenter shows the manual shutter button.
        dialog.setNegativeButton(R.string.zn__dialog_button_try_again, (d, w) -> presenter.setCameraMode(false));
        dialog.setPositiveButton(R.string.zn__dialog_button_take_photo, (d, w) -> presenter.setCameraMode(true));
        dialog.setNotFocusable(true);
        dialog.setWarningType();
        showDialog(dialog);
    }

    @Override
    public void hideDocumentFrame() {
        documentFrame.showTitle();
    }

    @Override
    public void showDocumentFrame() {
        documentFrame.startFrameBlinking();
    }

    @Override
    public void hideFaceFrame() {
        faceFrame.showTitle();
    }

    @Override
    public void showFaceFrame() {
        faceFrame.stopFrameBlinking();
    }

    @Override
    public void resetDocumentFrame() {
        documentFrame.showEyes();
    }

    @Override
    public void refreshDocumentFrame() {
        documentFrame.showEyes();
    }


    /**
     * Counts down before a manual shot: intervalRange(1, 4, 0, 1000 ms) emits 1, 2, 3 and 4 one
     * second apart, starting at once, so the view shows 3, 2, 1, 0; completion after the fourth
     * value hides the view and takes the picture.
     */
    private void startCountdown(Camera.PictureCallback pictureCallback) {
        // Disposing any earlier countdown first stops two countdowns from each taking a picture.
        cancelCountdown();
        // The shutter button stays hidden after this; only showCaptureReady makes it visible
        // again.
        takePhotoButton.setVisibility(View.GONE);
        countdownSubscription = Flowable.intervalRange(1, 4, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(String.valueOf(4 - t));
                }, e -> {
                    Logger.error(this, e);
                }, () -> {
                    countdownView.setVisibility(View.GONE);
                    cameraView.takePicture(pictureCallback);
                });
    }

    private void cancelCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }

    @Override
    public void startDetection(String firstName, String lastName, String middleName) {
        // Without a camera view, detection is not started and the frame titles are left as they
        // are.
        if (cameraView == null) {
            return;
        }

        // Listener registration and scan setup run on a later pass of this thread's message queue,
        // after the frames below have been reset to their titles.
        new Handler().post(() -> {
            if (cameraView != null) {
                cameraView.addFrameListener(scanner);
            }
            ScanConfig scanConfig = new ScanConfig();
            getCameraRotation();
            getPreviewSize();

            // The preview is split into halves, the face's on the screen's right and the document's
            // on its left; see computeFrameRect. The document must show one of the names.
            scanConfig.faceFrame = computeFrameRect(detectionHolder, false);
            // With the front camera, computeFrameRect mirrors these halves, so in that case the
            // document region is the preview's right half and the face region its left half.
            scanConfig.documentFrame = computeFrameRect(detectionHolder, true);
            scanConfig.thirdKeyword = middleName;
            scanConfig.firstKeyword = firstName;
            scanConfig.secondKeyword = lastName;

            scanner.start(scanConfig);
        });

        faceFrame.showTitle();
        documentFrame.showTitle();
    }

    @Override
    public void capture(boolean takePhoto, Camera.PictureCallback pictureCallback) {
        // Manual shots from the shutter button wait for the countdown; automatic shots after a
        // scanner success show loading and take the picture immediately.
        if (takePhoto) {
            startCountdown(pictureCallback);
        } else {
            setLoading(true);
            cameraView.takePicture(pictureCallback);
        }
    }

    @Override
    public void showPreview(StageStep step, StageData data, String fileName, PreviewConfig config, String submitMethod) {
        // Stage and instruction flag come from this activity's launch extras, while step, data and
        // submit method come back from the presenter.
        StageInfo stage = (StageInfo) getIntent().getSerializableExtra("KEY_STAGE");
        boolean showInstructionOnFirstStage = getIntent().getBooleanExtra("KEY_SECONDARY", false);
        // Request code 19987 is what onActivityResult matches to recognise the preview's result.
        startActivityForResult(SelfiePreviewActivity.newIntent(this, getRequestSource(), stage, step, data,
                showInstructionOnFirstStage, fileName, config, submitMethod), 19987);
        overridePendingTransition(R.anim.zn__activity_enter_from_right,
                R.anim.zn__activity_exit_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the preview finishes this screen, passing the preview's data on
        // as this activity's result; any other result leaves the camera screen open.
        if (resultCode == Activity.RESULT_OK && 19987 == requestCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
            overridePendingTransition(R.anim.zn__activity_no_animation,
                    R.anim.zn__activity_exit_fade_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, including a return from the preview screen.
        getTracker().setStep("ID_DOCUMENT_SELFIE_SCAN");
    }

    @Override
    public void stopDetection() {
        // Both the scanner and its frame listener are dropped, so no frames reach the scanner
        // until startDetection registers it again.
        if (scanner != null) {
            scanner.stop();
        }
        if (cameraView != null) {
            cameraView.removeFrameListener(scanner);
        }
    }

    @Override
    public void showCaptureReady() {
        // Switches to manual capture: detection stops, the tips on both frames are hidden and the
        // shutter button appears.
        stopDetection();
        documentFrame.setTipsHidden(true);
        faceFrame.setTipsHidden(true);
        takePhotoButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isPortraitRotation(int orientation) {
        // Treats the 90 and 270 degree display rotations as portrait for this screen.
        return orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270;
    }

    /**
     * Returns a scan region in preview coordinates: the left or right half of the full preview
     * size, mirrored horizontally for the front camera. For a 640 by 480 preview, the left side
     * spans x 0 to 320 and y 0 to 480; with the front camera it becomes x 320 to 640, and the
     * right side becomes x 0 to 320.
     */
    public RectF computeFrameRect(View frame, boolean leftSide) {
        PointF previewSize = getPreviewSize();
        RectF rect = new RectF();

        if (leftSide) {
            rect.left = 0;
            rect.top = 0;
            rect.right = previewSize.x / 2;
            rect.bottom = previewSize.y;
        } else {
            rect.left = previewSize.x / 2;
            rect.top = 0;
            rect.right = previewSize.x;
            rect.bottom = previewSize.y;
        }

        if (useFrontCamera) {
            // Mirroring reflects both edges around the preview width; the new left is computed
            // first because rect.right is overwritten on the next line.
            float left = previewSize.x - rect.right;
            rect.right = previewSize.x - rect.left;
            rect.left = left;
        }

        return rect;
    }
}

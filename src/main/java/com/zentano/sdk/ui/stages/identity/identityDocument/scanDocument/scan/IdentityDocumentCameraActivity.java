/*
 * Runs the camera screen for scanning one side of an identity document. createIntent packs the
 * stage, data, side, secondary flag and request source into extras, which createPresenter,
 * bindViews2, onResume, onBackPressed and openPreview read back. Once the camera is ready it
 * inflates the overlay, builds a ScanListener whose results go to the presenter, and lets the
 * presenter choose between automatic recognition and a manual photo button. The presenter then
 * drives this screen through the IdentityDocumentView calls. openPreview starts the preview screen
 * for result, and an OK result from it is passed back to this screen's caller before it finishes.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentano.sdk.Document2;
import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.ScanConfig;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.DocumentType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.presenter.CameraActivity;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.scanning.ScanListener;
import com.zentano.sdk.scanning.frames.BlinkingFrame;
import com.zentano.sdk.scanning.frames.IdCardFrame;
import com.zentano.sdk.scanning.frames.PassportFrame;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.preview.DocumentPreviewActivity;

import java.util.List;

/** Allows to scan document. */
public class IdentityDocumentCameraActivity extends CameraActivity
    implements IdentityDocumentPresenter.IdentityDocumentView, DocumentScanScreen, FrameListener {

  /**
   * Kept as the concrete presenter type so click handlers and the scanner callback can call its
   * presenter-specific methods.
   */
  private IdentityDocumentPresenter presenter;
  private TextView titleView;
  /**
   * Replaced on each showFrame call, passport or ID-card shape.
   */
  private BlinkingFrame frame;
  /**
   * Null until onCameraReady runs, which is why stopScanning and onSurfaceDestroyed check it.
   */
  private ScanListener scanner;
  private ViewGroup detectionFrameHolder;
  private SmartButton takePhotoButton;
  private TextView tipsView;

  /**
   * Creates intent to start this activity.
   *
   * @param context current context
   * @param requestSource source of the request
   * @param stage current stage
   * @param documentData input document data
   * @param front true if scanning of front side is needed
   * @param secondary true if the secondary document is scanned
   * @return the created {@link Intent}
   */
  public static Intent createIntent(Context context,
      RequestSource requestSource,
      StageStep stage,
      StageData documentData,
      boolean front,
      boolean secondary) {
    Intent intent = new Intent(context, IdentityDocumentCameraActivity.class);
    intent.putExtra("KEY_STEP", stage);
    intent.putExtra("KEY_DATA", documentData);
    intent.putExtra("KEY_FRONT", front);
    intent.putExtra("KEY_SECONDARY", secondary);
    intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
    return intent;
  }

  @Override
  protected BasePresenter createPresenter() {
    Intent intent = getIntent();
    StageStep stageStep = ((StageStep) intent.getSerializableExtra("KEY_STEP"));
    StageData documentData = ((StageData) intent.getSerializableExtra("KEY_DATA"));
    // A missing extra means the primary document session is scanned.
    boolean secondary = intent.getBooleanExtra("KEY_SECONDARY", false);
    presenter = new IdentityDocumentPresenter(stageStep, documentData, secondary);
    return presenter;
  }

  @Override
  public void showTakePhotoButton() {
    tipsView.setVisibility(View.GONE);
    takePhotoButton.setVisibility(View.VISIBLE);
  }

  @Override
  protected int getTitleResId() {
    return 0;
  }

  @Override
  protected int getContentType() {
    return 0;
  }

  @Override
  public void onCameraReady() {
    super.onCameraReady();
    // Cleared first so a repeated camera-ready callback does not stack a second overlay layout.
    getOverlayHolder().removeAllViews();
    View root = View.inflate(this, R.layout.zn__view_identity_document, null);
    root.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    getOverlayHolder().addView(root);
    applyTopMargin(root);
    // The detection frame holder also serves as the overlay view; bindViews2 has to follow the
    // inflate so that its findViewById calls find the new layout.
    setOverlayView(findViewById(R.id.idntDetectionFrameHolder));
    bindViews2();
    // Built before the presenter is told, because the presenter may call startRecognition at once,
    // and that registers this scanner with the camera.
    scanner = new ScanListener(this, this::onDocumentsRecognized);
    // If the scanner is not ready, the presenter switches straight to simple mode and shows the
    // take-photo button.
    presenter.onTakePictureChoice(scanner.isReady());
  }

  private void bindViews2() {
    titleView = findViewById(R.id.idntTitle);
    detectionFrameHolder = findViewById(R.id.idntDetectionFrameHolder);
    tipsView = findViewById(R.id.idntTips);
    takePhotoButton = findViewById(R.id.idntBtnTakePhoto);
    // Hidden until the presenter calls showTakePhotoButton.
    takePhotoButton.setVisibility(View.GONE);
    takePhotoButton.setOnClickListener(v -> {
      presenter.onCaptureRequested();
      getTracker().trackEvent(TrackerEvent.TAKE_SNAPSHOT_BUTTON);
    });
    ViewUtils.setOnClickListener(findViewById(R.id.idntBtnClose), v -> onBackPressed());
    // Defaults to the front side when the extra is missing; title and tips follow the chosen side.
    boolean front = getIntent().getBooleanExtra("KEY_FRONT", true);
    titleView.setText(
        front ?
            R.string.zn__scan_document_front_title :
            R.string.zn__scan_document_back_title);
    tipsView.setText(front ?
        R.string.zn__scan_document_front_tips :
        R.string.zn__scan_document_back_tips);
  }

  private void onDocumentsRecognized(List<Document2> recognizedDocumentList) {
    presenter.onRecognitionSuccess(recognizedDocumentList);
  }

  @Override
  public void stopScanning() {
    if (null != scanner) {
      scanner.reset();
    }
    if (null != cameraView) {
      // Only the scanner is detached here; the activity's own frame listener stays registered, but
      // onPreviewFrame ignores frames.
      cameraView.removeFrameListener(scanner);
      cameraView.removeFaceListener(scanner);
    }
  }

  @Override
  public void showNotRecognizedDialog() {
    MessageDialogFragment messageDialog = new MessageDialogFragment();
    messageDialog.setTitle(R.string.zn__warning_title_document_not_recognized);
    messageDialog.setMessage(R.string.zn__warning_message_document_not_recognized);
    // Try again restarts recognition with a new timeout, and Take photo moves to simple mode.
    messageDialog.setNegativeButton(
        R.string.zn__dialog_button_try_again,
        (dialog, which) -> presenter.switchMode(false));
    messageDialog.setPositiveButton(
        R.string.zn__dialog_button_take_photo,
        (dialog, which) -> presenter.switchMode(true));
    messageDialog.setNotFocusable(true);
    messageDialog.setWarningType();
    showDialog(messageDialog);
  }

  @Override
  public float[] getDetectionFrame() {
    // Returned as left, top, width, height; a rect from (10,20) to (310,220) gives {10, 20, 300,
    // 200}.
    RectF rect = getPreviewRect(detectionFrameHolder);
    return new float[] {rect.left, rect.top, rect.width(), rect.height()};
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 19982 is the request code openPreview uses; any other result, such as a cancelled preview,
    // leaves this screen open.
    if (resultCode == RESULT_OK && requestCode == 19982) {
      setResult(RESULT_OK, data);
      finish();
      overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_fade_out);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Front defaults to true here, so a missing extra uses the fade-out exit, and the back side
    // slides out to the right.
    final boolean front = getIntent().getBooleanExtra("KEY_FRONT", true);
    if (front) {
      overridePendingTransition(R.anim.zn__activity_no_animation, R.anim.zn__activity_exit_fade_out);
    } else {
      overridePendingTransition(
          R.anim.zn__activity_enter_from_left,
          R.anim.zn__activity_exit_to_right);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Here the default is false, so a missing extra is tracked as the back-side scan.
    final boolean front = getIntent().getBooleanExtra("KEY_FRONT", false);
    getTracker().setStep(front ? "ID_DOCUMENT_FRONT_SCAN" : "ID_DOCUMENT_BACK_SCAN");
  }

  @Override
  public void onSurfaceDestroyed() {
    super.onSurfaceDestroyed();
    getOverlayHolder().removeAllViews();
    // Listeners are only removed when both the scanner and the camera view exist.
    if (scanner != null && cameraView != null) {
      cameraView.removeFaceListener(scanner);
      cameraView.removeFrameListener(scanner);
    }
  }

  /**
   * Registered as a frame listener in startRecognition, but frames are handled only by the
   * scanner.
   */
  @Override
  public void onPreviewFrame(byte[] data, int cameraPreviewWidth, int cameraPreviewHeight, int rotation, boolean front) {
    // do nothing
  }

  @Override
  public void showFrame(DocumentType documentType, boolean front) {
    // Only the international passport gets the passport shape; every other type gets the ID-card
    // shape.
    frame = documentType == DocumentType.IDENTITY_INTERNATIONAL_PASSPORT ?
        new PassportFrame(this) :
        new IdCardFrame(this);
    detectionFrameHolder.removeAllViews();
    detectionFrameHolder.addView(frame);
    // The invalidate is posted so it runs on a later pass of the message loop, after the new frame
    // view has been added.
    new Handler().post(() -> overlayView.invalidate());
  }

  @Override
  public void takePicture(Camera.PictureCallback callback) {
    if (cameraView != null) {
      cameraView.takePicture(callback);
    }
  }

  @Override
  public void startRecognition(Country2 country, DocumentType documentType, boolean front) {
    Logger.info(this, "start recognition");
    // The setup is posted to a Handler, so it runs on a later pass of this thread's message loop
    // rather than inside the presenter call.
    new Handler().post(() -> {
      ScanConfig config = new ScanConfig();
      // The scanner is told which part of the picture lies under the detection frame holder.
      config.pictureRect = getPictureRect(detectionFrameHolder);
      getPreviewSize();
      getCameraRotation();
      if (cameraView != null) {
        cameraView.addFrameListener(scanner);
        cameraView.addFaceListener(scanner);
        cameraView.addFrameListener(this);
      }
      // The config is set after the scanner starts receiving frames from the camera view.
      scanner.setScanConfig(config);
    });
  }

  @Override
  public void openPreview(StageStep step,
      StageData stageData,
      String fileName,
      PreviewConfig config) {
    Intent intent = getIntent();
    // The secondary flag is forwarded so the preview works on the same document session as this
    // screen.
    boolean secondary = intent.getBooleanExtra("KEY_SECONDARY", false);
    Intent startIntent = DocumentPreviewActivity
        .createIntent(this, getRequestSource(), step, stageData, secondary, fileName, config);
    // Matches the request code checked in onActivityResult.
    startActivityForResult(startIntent, 19982);
    overridePendingTransition(
        R.anim.zn__activity_enter_from_right,
        R.anim.zn__activity_exit_to_left);
  }
}

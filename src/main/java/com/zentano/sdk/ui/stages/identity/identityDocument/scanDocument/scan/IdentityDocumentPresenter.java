/*
 * Drives the scan of one identity document session, primary or secondary. In recognition mode it
 * asks the view to scan and starts a timer (30 s, or 2 s in test mode); if the timer fires,
 * scanning stops and a dialog offers retry or manual capture. In simple mode the view only shows a
 * take-photo button. A recognition result or a manual capture takes a picture, turns the bytes
 * into an image via executeWithCancel, and opens the preview with a PreviewConfig. The timer is
 * dropped on pause and restarted with the full delay on resume.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan;

import android.hardware.Camera;

import com.zentano.sdk.Document2;
import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.DocumentType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.scanning.PreviewConfig;
import com.zentano.sdk.task.ImageData;
import com.zentano.sdk.ui.stages.StageStep;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter of the document scanning screen. If no document is recognized before the
 * timeout, scanning stops and the user is offered to retry or to take the photo manually
 * (simple mode).
 */
public class IdentityDocumentPresenter extends BasePresenter<IdentityDocumentPresenter.IdentityDocumentView> {
  /**
   * 2 000 ms in test mode, 30 000 ms otherwise.
   */
  private static final int SIMPLE_MODE_DELAY_MS = ViewUtils.isTestMode()
      ? 2 * 1000
      : 30 * 1000;
  private final StageStep stage;
  private final StageData documentData;
  /**
   * True when the session has no attachments yet; it is passed as the front flag, so an empty
   * session scans the front side.
   */
  private final boolean isDataEmpty;

  private boolean simpleMode;
  /**
   * Set only when a pause cancels a running timer, so resume knows to restart it.
   */
  private boolean simpleModePending;
  private DocumentSession documentSession;
  /**
   * Replaced on each recognition success; a manual capture before any recognition sends an empty
   * list.
   */
  private List<Document2> recognizedDocuments = new ArrayList<>();
  private Disposable recognitionTimer;

  IdentityDocumentPresenter(StageStep stage, StageData documentData, boolean secondary) {
    this.stage = stage;
    this.documentData = ViewUtils.requireNonNull(documentData);
    // The starting mode comes from the session's skip-recognition setting. It may be overwritten
    // by saveState or switchMode.
    this.simpleMode = VerificationSession.getInstance().isSkipRecognition();

    if (secondary) {
      this.documentSession = ViewUtils.requireNonNull(documentData.secondaryIdentityDocument);
    } else {
      this.documentSession = ViewUtils.requireNonNull(documentData.identityDocument);
    }

    this.isDataEmpty = documentSession.attachments.isEmpty();
  }

  private void scheduleSimpleMode() {
    // Disposing any earlier timer leaves at most one pending switch to simple mode.
    if (recognitionTimer != null && !recognitionTimer.isDisposed()) {
      recognitionTimer.dispose();
    }
    // Emits once after the delay, then runs on the main thread so it can touch the view.
    recognitionTimer = Flowable.just(true)
        .delay(SIMPLE_MODE_DELAY_MS, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(__ -> {
          Logger.debug(this, "Switch to Simple mode");
          getView().stopScanning();
          getView().showNotRecognizedDialog();
        });
  }

  private void startRecognition() {
    Logger.debug(this, "startRecognition in presenter");
    // Simple mode starts no timer; it only shows the button and stops any scanning.
    if (simpleMode) {
      getView().showTakePhotoButton();
      getView().stopScanning();
    } else {
      getView().startRecognition(
          documentSession.issueCountry,
          documentSession.documentType.getType(),
          isDataEmpty);
      scheduleSimpleMode();
    }
  }

  @Override
  public void restoreState(StateBundle outState) {
    // Writes the current mode into the bundle it is given under STATE_MODE.
    outState.put("STATE_MODE", simpleMode);
  }

  @Override
  public void saveState(StateBundle inState) {
    super.saveState(inState);
    if (inState != null) {
      // Reads STATE_MODE back and overrides the session's skip-recognition default.
      simpleMode = (Boolean) inState.get("STATE_MODE");
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    if (recognitionTimer != null && !recognitionTimer.isDisposed()) {
      recognitionTimer.dispose();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // An already fired or disposed timer sets no pending flag, so resume does not bring the dialog
    // back.
    if (recognitionTimer != null && !recognitionTimer.isDisposed()) {
      simpleModePending = true;
      recognitionTimer.dispose();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (simpleModePending) {
      simpleModePending = false;
      // The restart uses the full delay, not the time left when paused.
      scheduleSimpleMode();
    }
  }

  public void onCaptureRequested() {
    // The detection frame is read when the picture arrives, not when the button is pressed.
    getView().takePicture((data, camera1) -> showPreview(data, getView().getDetectionFrame()));
  }

  public void onTakePictureChoice(boolean cameraDetectionAllowed) {
    // The frame is shown before the mode is chosen, so both modes show the same guide.
    getView().showFrame(documentSession.documentType.getType(), isDataEmpty);
    if (cameraDetectionAllowed) {
      startRecognition();
    } else {
      switchMode(true);
    }
  }

  public void switchMode(boolean simpleMode) {
    this.simpleMode = simpleMode;
    startRecognition();
  }

  public void onRecognitionSuccess(List<Document2> documents) {
    recognizedDocuments.clear();
    recognizedDocuments.addAll(documents);
    // Cancelling the timer stops the not-recognized dialog from appearing after a successful
    // match.
    if (recognitionTimer != null && !recognitionTimer.isDisposed()) {
      recognitionTimer.dispose();
    }
    Logger.debug(this, "recognitionSuccess");
    getView().takePicture((data, camera1) -> showPreview(data, getView().getDetectionFrame()));
  }

  private void showPreview(byte[] data, float[] frame) {
    // The document type comes from the session singleton; the processed image reaches openPreview
    // as a String.
    executeWithCancel(new ImageData(data, VerificationSession.getInstance().getDocumentType()), image -> {
      PreviewConfig config = new PreviewConfig.Builder()
          .setDetectionFrame(frame)
          .setRecognizedDocuments(recognizedDocuments)
          .setSimpleMode(simpleMode)
          .build();
      Logger.debug(this, "showPreview");
      getView().openPreview(stage, documentData, image, config);
    });
  }

  /**
   * Operations the presenter needs from the scanning screen; IdentityDocumentCameraActivity
   * implements them.
   */
  public interface IdentityDocumentView extends BaseView {
    void startRecognition(Country2 country, DocumentType type, boolean front);

    void showFrame(DocumentType documentType, boolean front);

    void openPreview(StageStep stage,
        StageData documentData,
        String image,
        PreviewConfig config);

    void stopScanning();

    void showNotRecognizedDialog();

    void takePicture(Camera.PictureCallback callback);

    float[] getDetectionFrame();

    void showTakePhotoButton();
  }
}

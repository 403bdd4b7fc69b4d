/*
 * Runs a two-stage liveness check over camera preview frames: first a face must sit inside the
 * face frame while a document keyword is read inside the document frame, then a face must blink.
 * Frames arrive through onPreviewFrame, which starts at most one check at a time. Each check's Rx
 * chain updates the selfie screen and the stage, then clears checkInProgress to admit the next
 * frame. start must run before frames are processed, and stop or the timeout ends the scan.
 */
package com.zentano.sdk.scanning;

import android.os.Handler;

import com.zentano.sdk.ScanCallback;
import com.zentano.sdk.ScanConfig;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.scanning.detection.DetectionResult;
import com.zentano.sdk.scanning.detection.DetectionStatus;
import com.zentano.sdk.scanning.detection.DocumentTextDetector;
import com.zentano.sdk.scanning.detection.FaceBlinkDetector;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan.SelfieFrameControl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivenessScanner implements FrameListener {

    /**
     * running gates frame handling between start and stop; checkInProgress is true while one
     * detection chain is outstanding, so frames that arrive meanwhile are dropped rather than
     * queued.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean checkInProgress = new AtomicBoolean(false);
    private CheckStage stage = CheckStage.DOCUMENT;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * scanner; it carries only the timeout task.
     */
    private Handler handler = new Handler();
    /**
     * Scan time limit: 2000 ms when ViewUtils reports debug mode, otherwise 30000 ms.
     */
    private static final int timeoutMillis = ViewUtils.isDebugMode() ? 2000 : 30000;
    private SelfieFrameControl selfieScreen;
    private FaceBlinkDetector faceDetector;
    private DocumentTextDetector documentDetector;
    private ScanCallback scanCallback;
    private Disposable subscription;

    public LivenessScanner(SelfieFrameControl selfieScreen, ScanCallback callback) {
        this.selfieScreen = selfieScreen;
        this.scanCallback = callback;
    }

    public void start(ScanConfig config) {
        documentDetector = new DocumentTextDetector(config);
        faceDetector = new FaceBlinkDetector(config.faceFrame, true);
        running.set(true);

        if (documentDetector != null) {
            documentDetector.release();
        }

        // The timeout stops the scan and reports onTimeout; stop removes every pending callback on
        // handler, so a scan that succeeds or is stopped first never reports a timeout.
        handler.postDelayed(
                () -> {
                    stop();
                    scanCallback.onTimeout();
                },
                timeoutMillis
        );
    }

    public void stop() {
        running.set(false);

        // Disposing the active chain cancels its pending callbacks, so checkInProgress is cleared
        // here; the stage returns to DOCUMENT so a later start begins with the document check.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            checkInProgress.set(false);
        }

        handler.removeCallbacksAndMessages(null);
        stage = CheckStage.DOCUMENT;
    }

    @Override
    public void onPreviewFrame(byte[] bytes, int width, int height, int rotation, boolean b) {
        // Frames are dropped while stopped or while the previous check has not finished.
        if (!running.get() || checkInProgress.get()) {
            return;
        }

        Logger.log(this, "Start check");
        checkInProgress.set(true);

        switch (stage) {
            case DOCUMENT:
                detectDocument(bytes, width, height, rotation);
                break;

            case BLINK:
                detectBlink(bytes, width, height, rotation);
                break;
        }
    }

    private void detectDocument(byte[] bytes, int width, int height, int rotation) {
        if (faceDetector == null || documentDetector == null) {
            return;
        }

        // Face presence comes first: an empty face list after frame filtering arrives as an error,
        // which the error handler below turns into a reset. Only after a face is found does text
        // recognition run on the same frame, on the single scheduler, and its result is drawn on
        // the main thread.
        subscription = faceDetector
                .detect(bytes, width, height, rotation, FaceBlinkDetector.DetectionMode.FACE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setBlinkProgress)
                .observeOn(Schedulers.single())
                .flatMap(o -> documentDetector.detect(bytes, width, height, rotation))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::showDocumentResult)
                .map(r -> r.getStatus() == DetectionStatus.SUCCESS)
                .flatMap(finished -> {
                    // A miss holds checkInProgress for another 500 ms before the subscriber
                    // releases it, so while the document is being searched, new checks start no
                    // more than once per 500 ms plus detection time.
                    if (finished) {
                        return Observable.just(true);
                    }

                    return Observable.timer(500, TimeUnit.MILLISECONDS).map(o -> false);
                })
                .subscribe(finished -> {
                    checkInProgress.set(false);
                    // A keyword hit moves to BLINK, so the next admitted frame runs detectBlink.
                    stage = finished ? CheckStage.BLINK : CheckStage.DOCUMENT;
                }, e -> {
                    // Any failure, including a lost face, hides both frames and restarts from the
                    // document stage.
                    selfieScreen.hideFaceFrame();
                    selfieScreen.hideDocumentFrame();
                    documentDetector.release();
                    stage = CheckStage.DOCUMENT;
                    checkInProgress.set(false);
                });
    }

    private void detectBlink(byte[] bytes, int width, int height, int rotation) {
        if (faceDetector == null || documentDetector == null) {
            return;
        }

        // In BLINK mode each frame emits whether a blink completed, using eye state the detector
        // keeps between frames; an error such as no face inside the frame hides the face frame
        // first and then sends the scan back to DOCUMENT.
        subscription = faceDetector
                .detect(bytes, width, height, rotation, FaceBlinkDetector.DetectionMode.BLINK)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> setBlinkProgress(false))
                .doOnNext(o -> setBlinkProgress(true))
                .doOnNext(this::showBlinkResult)
                .subscribe(finished -> {
                    Logger.log(this, "finish check");
                    checkInProgress.set(false);

                    // A completed blink ends the scan: stop cancels the timeout before onSuccess
                    // is reported. Otherwise the stage stays BLINK and the next frame keeps
                    // looking.
                    if (finished) {
                        stop();

                        Logger.log(this, "FINISHED!");
                        scanCallback.onSuccess();
                    }
                }, e -> {
                    Logger.log(this, "finish check, fail");
                    selfieScreen.hideFaceFrame();
                    selfieScreen.hideDocumentFrame();
                    documentDetector.release();
                    stage = CheckStage.DOCUMENT;
                    checkInProgress.set(false);
                });
    }

    private void setBlinkProgress(boolean progress) {
        if (progress) {
            selfieScreen.showFaceFrame();
        } else {
            selfieScreen.hideFaceFrame();
        }
    }

    /**
     * Maps document status to frame visuals: NONE hides the frame, PARTIALLY shows it, SUCCESS
     * refreshes it; any other status leaves it unchanged.
     */
    private void showDocumentResult(DetectionResult r) {
        switch (r.getStatus()) {
            case NONE:
                selfieScreen.hideDocumentFrame();
                break;

            case PARTIALLY:
                selfieScreen.showDocumentFrame();
                break;

            case SUCCESS:
                selfieScreen.refreshDocumentFrame();
                break;

            default:
                break;
        }
    }

    /**
     * Called for every blink-stage frame that has a face inside the frame: true refreshes the
     * document frame, false resets it.
     */
    private void showBlinkResult(boolean success) {
        if (success) {
            selfieScreen.refreshDocumentFrame();
        } else {
            selfieScreen.resetDocumentFrame();
        }
    }



    private enum CheckStage {
        DOCUMENT,
        BLINK
    }
}

/*
 * Base for one liveness step: it reads camera preview frames, finds a face, decides whether the
 * user did the requested action, and then reports success or an error through the callback. Frames
 * arrive in onPreviewFrame and run through processFrame one at a time: prepareFrame, face
 * detection, filterFaces, then the subclass's check transformer. The work runs on a single
 * background thread and results are handled on the main thread. ScenarioState and the active flag
 * gate processing, and start and stop move between states. Two ScenarioTimers hold the delayed
 * timeout, tracking-loss, success and error callbacks so they pause and resume with the screen.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import android.graphics.RectF;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.zentano.sdk.R;
import com.zentano.sdk.imaging.FaceTextDetector;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ScenarioTimer;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.scanning.ScanTracker;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FrameState;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.FaceBoundsChecker;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LivenessScenario implements FrameListener {
    private Disposable frameSubscription;
    protected LivenessCheckView view;
    private LivenessFace face;
    protected ScenarioConfig config;
    private boolean trackingLostPending;
    protected ScenarioState state;
    /**
     * Number of positive results in a row needed before onSuccess; with 0 the first positive
     * result is enough, since successCount is already 1 when compared.
     */
    protected int requiredSuccesses = 0;
    private volatile int successCount = 0;
    protected LivenessCallback frameCallback;
    protected ScenarioTimer scenarioTimer = new ScenarioTimer();
    protected ScenarioTimer trackingTimer = new ScenarioTimer();
    protected int successDelayMs = 1000;
    /**
     * True while frames may be processed; cleared by release and by subclasses that pause checking
     * without leaving STARTED.
     */
    private volatile AtomicBoolean active = new AtomicBoolean(false);
    private RectF trackingBounds;

    public LivenessScenario(LivenessCheckView view, LivenessCallback frameCallback, LivenessFace face) {
        this.view = view;
        this.frameCallback = frameCallback;
        // createConfig and showIdle are called from this constructor, so subclass overrides run
        // before the subclass's own fields are assigned and must not rely on them.
        config = createConfig();
        this.face = face;

        new ScanTracker();
        state = ScenarioState.DRAFT;

        showIdle();
    }

    public abstract LivenessActionType getActionType();

    public abstract ObservableTransformer<LivenessFace, Boolean> getCheckTransformer();

    private void processFrame(byte[] bytes, int width, int height, int orientation) {
        // The bounds are read once, on the first frame, and clamped: top and left no lower than 0,
        // right and bottom no further than the view's face centre. For example, a left of -20
        // becomes 0.
        if (trackingBounds == null) {
            trackingBounds = getTrackingBounds();
            if (trackingBounds.top < 0) {
                trackingBounds.top = 0;
            }
            if (trackingBounds.left < 0) {
                trackingBounds.left = 0;
            }
            if (trackingBounds.right > view.getFaceCenter().x) {
                trackingBounds.right = view.getFaceCenter().x;
            }
            if (trackingBounds.bottom > view.getFaceCenter().y) {
                trackingBounds.bottom = view.getFaceCenter().y;
            }
        }
        // isReadyToProcess checks the Disposable stored here, so a new preview frame is skipped
        // while this one is still in flight.
        frameSubscription = prepareFrame(bytes, width, height, orientation)
                .flatMap(listOptional -> FaceTextDetector.detectFaces(bytes, width, height, orientation, config.detectorMode))
                .compose(filterFaces(trackingBounds))
                // Выполняем проверку конкретного сценария
                .compose(getCheckTransformer())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isSuccess -> {
                            // Any result, positive or not, means a face was found inside the
                            // bounds, so a pending tracking-loss failure is cancelled and may be
                            // scheduled again later.
                            trackingTimer.cancel();
                            trackingLostPending = false;

                            if (isSuccess) {
                                successCount++;
                                if (successCount >= requiredSuccesses) {
                                    onSuccess();
                                } else {
                                    Logger.log(this, "skip success");
                                }
                            } else {
                                // A negative frame restarts the count, so requiredSuccesses counts
                                // consecutive positive frames.
                                successCount = 0;
                            }
                        },
                        throwable -> {
                            // For TRACKING_LOST nothing else is cleared, so later frames keep
                            // being processed while the one-second timer runs; other
                            // ScenarioException reasons go to fail, and any other error goes
                            // straight to the callback.
                            successCount = 0;

                            if (throwable instanceof ScenarioException) {
                                handleFailure(((ScenarioException) throwable).getReason());
                            } else {
                                throwable.printStackTrace();
                                frameCallback.onError(throwable, face);
                            }
                        },
                        this::onSubscriptionEnd
                );
    }

    private boolean isReadyToProcess() {
        return state == ScenarioState.STARTED && active.get() && (frameSubscription == null || frameSubscription.isDisposed());
    }

    protected RectF getTrackingBounds() {
        return view.getFrameBounds();
    }

    private void handleFailure(LivenessError reason) {
        switch (reason) {
            case TRACKING_LOST:
                scheduleTrackingLost();
                break;
            default:
                fail(reason, false);
        }
    }

    private void scheduleTrackingLost() {
        // The flag keeps repeated TRACKING_LOST frames from re-arming the timer; only a frame with
        // a result clears it, so the failure fires after one second with no face found in the
        // bounds.
        if (!trackingLostPending) {
            trackingLostPending = true;

            trackingTimer.schedule(() -> fail(LivenessError.TRACKING_LOST, false), 1000);
        }
    }

    protected void onSubscriptionEnd() {
        // Completion of a frame's chain re-enables processing only while still STARTED, so it
        // cannot restart checking after success, error or pause.
        if (state == ScenarioState.STARTED) {
            markProcessing();
        }
    }

    protected void onSuccess() {
        // The state changes before release, so a frame chain ending afterwards sees SUCCESS and
        // leaves processing off; cancelling scenarioTimer also drops the pending timeout.
        state = ScenarioState.SUCCESS;

        release();
        showSuccess();

        trackingTimer.cancel();
        scenarioTimer.cancel();

        scenarioTimer.schedule(this::notifySuccess, successDelayMs);
    }

    protected void notifySuccess() {
        frameCallback.onSuccess(face);
    }

    protected void release() {
        markNotProcessing();
        if (frameSubscription != null && !frameSubscription.isDisposed()) {
            frameSubscription.dispose();
        }
        view.hideStatusMessage(this);
    }

    protected void showIdle() {
        if (view.getCurrentScenario() != FrameState.IDLE) {
            view.setProgress(getTipStringRes());
            view.showAnimatedFrame(null);
            view.showScenario(FrameState.IDLE);
        }
    }

    protected void showProcessing() {
        if (view.getCurrentScenario() != FrameState.PROCESSING) {
            view.setProgress(getTipStringRes());
            view.showAnimatedFrame(createFrameView());
            view.showScenario(FrameState.PROCESSING);
        }
    }

    protected void showError(LivenessError reason) {
        if (view.getCurrentScenario() != FrameState.ERROR) {
            view.setProgress(getTipStringRes());
            view.showAnimatedFrame(null);
            view.showScenario(FrameState.ERROR);
        }
    }

    protected void showSuccess() {
        if (view.getCurrentScenario() != FrameState.SUCCESS) {
            view.setProgress(getTipStringRes());
            view.showAnimatedFrame(null);
            view.showScenario(FrameState.SUCCESS);
        }
    }

    protected void showTooDark() {
        if (view.getCurrentScenario() != FrameState.TOO_DARK) {
            view.setProgress(R.string.zn__liveness_tips_too_dark);
            view.showAnimatedFrame(null);
            view.showScenario(FrameState.TOO_DARK);
        }
    }

    public void start() {
        Logger.log(this, "start scenario = " + getActionType() + ", state = " + state);
        switch (state) {
            // DRAFT starts checking and, when the config enables it, arms a 9-second timeout that
            // fails the step.
            case DRAFT:
                state = ScenarioState.STARTED;

                onStart();

                if (config.timeoutEnabled) {
                    scenarioTimer.schedule(() -> fail(LivenessError.TIMEOUT, false),
                            9 * 1000);
                }
                break;
            // SUCCESS and ERROR already have a callback scheduled; resuming the timers lets it
            // fire after a stop.
            case SUCCESS:
                scenarioTimer.resume();
                trackingTimer.resume();
                break;
            case PAUSED:
                state = ScenarioState.STARTED;

                // With failOnResume, returning from the background fails at once, because
                // skipWarning makes the error callback delay 0.
                if (config.failOnResume) {
                    fail(LivenessError.OUT_OF_FOREGROUND, true);
                } else {
                    onStart();

                    scenarioTimer.resume();
                    trackingTimer.resume();
                }
                break;
            case ERROR:
                scenarioTimer.resume();
                trackingTimer.resume();
                break;
        }
    }

    protected void onStart() {
        markProcessing();
        showProcessing();
        view.showStatusMessage(this);
        view.showLoading();
    }

    public void stop() {
        Logger.log(this, "stop scenario = " + getActionType() + ", state = " + state);

        // Only a running step is paused; in SUCCESS or ERROR the state is kept and only the timers
        // pause, so their pending callback waits for the next start.
        if (state == ScenarioState.STARTED) {
            state = ScenarioState.PAUSED;
            release();
            showIdle();
        }

        scenarioTimer.pause();
        trackingTimer.pause();

        view.clearFrame();
    }

    protected void markNotProcessing() {
        active.set(false);
    }

    protected void markProcessing() {
        active.set(true);
    }

    protected void fail(final LivenessError reason,
                        boolean skipWarning) {
        Logger.log(this, "onTrackingFailed = " + getActionType() + ", reason = " + reason);

        // Each failure ends the step: later frames are ignored because the state is no longer
        // STARTED, and the error callback fires after 1500 ms, or at once when skipWarning is set.
        state = ScenarioState.ERROR;

        release();
        showError(reason);

        trackingTimer.cancel();
        scenarioTimer.cancel();

        scenarioTimer.schedule(
                () -> frameCallback.onError(new ScenarioException(reason), face),
                skipWarning ? 0 : 1500);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, int width,
                               int height, int orientation, boolean isPortrait) {
        if (isReadyToProcess()) {
            processFrame(bytes, width, height, orientation);
        }
    }

    private ObservableTransformer<List<FirebaseVisionFace>, LivenessFace> filterFaces(
            RectF rectF) {
        // Keeps faces inside the tracking bounds and passes on the first one, wrapped in
        // LivenessFace. An empty result, including a frame with no faces, becomes a TRACKING_LOST
        // error rather than a negative check.
        return faceListObservable -> faceListObservable
                .flatMapIterable(firebaseVisionFaces -> firebaseVisionFaces)
                .doOnNext(face -> Logger.log(this, " face: getHeadEulerAngleZ = " + face.getHeadEulerAngleZ() + ", getHeadEulerAngleZ = " + face.getHeadEulerAngleY()))
                .filter(face -> FaceBoundsChecker.isInside(face, rectF))
                .toList()
                .toObservable()
                .doOnNext(firebaseVisionFaces -> {
                    if (firebaseVisionFaces.isEmpty()) {
                        throw new ScenarioException(LivenessError.TRACKING_LOST);
                    }
                })
                .map(firebaseVisionFaces -> firebaseVisionFaces.get(0))
                .map(LivenessFace::new);
    }

    public Observable<byte[]> prepareFrame(byte[] bytes, int width,
                                                  int height, int orientation) {
        // Subclasses may override this to reject a frame by throwing ScenarioException.
        return Observable.just(bytes);
    }

    public abstract AnimatedFrameView.FrameAnimation createFrameView();

    public abstract int getTipStringRes();

    public abstract ScenarioConfig createConfig();

    /**
     * DRAFT until the first start, STARTED while checking, PAUSED after stop; ERROR and SUCCESS
     * are final, and start only resumes their timers.
     */
    protected enum ScenarioState {
        DRAFT,
        STARTED,
        PAUSED,
        ERROR,
        SUCCESS,
    }
}

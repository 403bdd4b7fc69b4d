/*
 * Runs a liveness step that waits for the face to sit centred in the frame and then reports the
 * face that matched. Each preview frame first goes through a brightness check in prepareFrame, and
 * a dark frame becomes a TOO_DARK failure. Otherwise the shared pipeline in LivenessScenario finds
 * a face and hands it to the CENTER position check. A positive check stores the face in
 * matchedFace, and notifySuccess later passes that face, not the constructor's, to the callback.
 * The view keeps its idle look for processing and errors, and for success too unless sustained is
 * set.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.BitmapTransforms;
import com.zentano.sdk.imaging.ImageBrightness;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FrameState;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.ActionCheck;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.ActionDetector;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CenterFaceScenario extends LivenessScenario {

    private boolean sustained;
    private LivenessFace matchedFace;
    private ActionCheck positionChecker;
    private ActionDetector lightingAnalyzer;

    public CenterFaceScenario(LivenessCheckView view,
                              LivenessCallback callback,
                              boolean sustained,
                              LivenessFace face) {
        super(view, callback, face);

        // Without sustained, requiredSuccesses keeps the base value 0, so the first positive frame
        // succeeds and the callback fires with no delay. With sustained, five positive frames in a
        // row are needed, since a negative frame resets the count to 0, and the callback then
        // waits 700 ms.
        if (!sustained) {
            this.successDelayMs = 0;
        } else {
            this.successDelayMs = 700;
            this.requiredSuccesses = 5;
        }
        this.sustained = sustained;
        this.lightingAnalyzer = new ActionDetector(view.getContext());

        // Unlike TurnDownScenario, no positions are passed in the last argument here.
        this.positionChecker = new ActionCheck(
                FacePosition.CENTER,
                view.isScenarioActive(),
                face,
                new ArrayList<>()
        );
    }

    /**
     * Errors show the idle frame instead of the error look; the base fail still sets the state,
     * releases and schedules the error callback around this call.
     */
    @Override
    protected void showError(LivenessError reason) {
        showIdle();
    }

    @Override
    public ScenarioConfig createConfig() {
        return new ScenarioConfig.Builder().build();
    }

    @Override
    public AnimatedFrameView.FrameAnimation createFrameView() {
        return null;
    }

    @Override
    public int getTipStringRes() {
        return R.string.zn__liveness_tips_center_face;
    }

    @Override
    public LivenessActionType getActionType() {
        return LivenessActionType.TURN_RIGHT;
    }

    @Override
    public ObservableTransformer<LivenessFace, Boolean> getCheckTransformer() {
        return obs -> obs
                .flatMap((Function<LivenessFace, ObservableSource<Boolean>>) livenessFace ->
                        positionChecker.checkAction(livenessFace)
                                .doOnNext(aBoolean -> {
                                    // Only positive results overwrite matchedFace, so it holds the
                                    // latest face that passed and stays null until one does.
                                    if (aBoolean) {
                                        matchedFace = livenessFace;
                                    }
                                })
                );
    }

    @Override
    protected void notifySuccess() {
        frameCallback.onSuccess(matchedFace);
    }

    @Override
    protected void showIdle() {
        if (view.getCurrentScenario() != FrameState.IDLE) {
            view.setProgress(getTipStringRes());
            view.showAnimatedFrame(null);
            view.showScenario(FrameState.IDLE);
        }
    }

    @Override
    protected void showProcessing() {
        showIdle();
    }

    @Override
    protected void showSuccess() {
        if (sustained) {
            super.showSuccess();
        } else {
            showIdle();
        }
    }

    @Override
    public Observable<byte[]> prepareFrame(byte[] bytes, int width, int height, int orientation) {
        // Converts the raw bytes to a bitmap and runs the brightness detector on it; the original
        // bytes pass on unless the result is DARK, after which the view is set to idle on the main
        // thread and work moves back to the single scheduler for face detection.
        return Observable.just(true)
                .map(value -> BitmapTransforms.toBitmap(
                        bytes, width, height))
                .flatMap(bitmap -> lightingAnalyzer.detect(bitmap))
                .map(brightness -> {
                    // Throwing ends this frame's chain with a ScenarioException, which the base
                    // routes through handleFailure into fail(TOO_DARK).
                    if (brightness == ImageBrightness.Brightness.DARK) {
                        throw new ScenarioException(LivenessError.TOO_DARK);
                    } else {
                        return bytes;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(bytes1 -> showIdle())
                .observeOn(Schedulers.single());
    }

    @Override
    protected void fail(LivenessError reason, boolean skipWarning) {
        // TOO_DARK only changes the view: the state stays STARTED and no timer or callback is set,
        // so the next bright frame continues the check. TRACKING_LOST, which arrives from the
        // base's one-second timer, is ignored, so losing the face never ends this step.
        switch (reason) {
            case TOO_DARK:
                showTooDark();
                break;
            case TRACKING_LOST:
                // do nothing
                break;
            default:
                super.fail(reason, skipWarning);
        }
    }
}

/*
 * Checks camera frames for a face inside a fixed frame and, in BLINK mode, for an eye blink across
 * successive frames. detect runs face detection, keeps the first face that FaceBoundsChecker
 * places inside the frame, and maps it to true in FACE mode or to detectBlink's answer in BLINK
 * mode. The eye flags persist in the instance between calls, so blink detection needs the same
 * detector fed consecutive frames.
 */
package com.zentano.sdk.scanning.detection;

import android.graphics.RectF;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.zentano.sdk.imaging.FaceTextDetector;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.FaceBoundsChecker;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FaceBlinkDetector {

    public enum DetectionMode {
        FACE,
        BLINK
    }

    /**
     * Whether each eye counted as closed on the last frame that did not complete a blink; FACE
     * mode never changes them.
     */
    private boolean leftWasClosed;
    private boolean rightWasClosed;
    private RectF frameRect;
    private boolean faceMode;

    public FaceBlinkDetector(RectF frameRect, boolean faceMode) {
        this.frameRect = frameRect;
        this.faceMode = faceMode;
    }

    public Observable<Boolean> detect(byte[] bytes, int width, int height, int rotation, DetectionMode mode) {
        return FaceTextDetector
                .detectFaces(bytes, width, height, rotation, this.faceMode)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.single())
                .compose(filterByFrame(frameRect))
                .map(v -> {
                    if (mode == DetectionMode.BLINK) {
                        return detectBlink(v);
                    }

                    return true;
                });
    }

    private ObservableTransformer<List<FirebaseVisionFace>, FirebaseVisionFace> filterByFrame(RectF frameRect) {
        return upstream ->
                upstream.flatMapIterable(r -> r)
                        .filter(v -> FaceBoundsChecker.isFaceInside(v, frameRect))
                        .toList()
                        .toObservable()
                        .doOnNext(f -> {
                            // No face inside the frame fails the stream with TRACKING_LOST instead
                            // of emitting false.
                            if (f.isEmpty())
                                throw new ScenarioException(LivenessError.TRACKING_LOST);
                        })
                        .map(filtered -> filtered.get(0));
    }

    // A blink is an eye that was closed on an earlier frame and is open now
    private boolean detectBlink(FirebaseVisionFace face) {
        float leftEye = face.getLeftEyeOpenProbability();
        float rightEye = face.getRightEyeOpenProbability();

        // -1 is the library's value for an uncomputed probability; such frames return false and
        // leave the flags unchanged.
        if (rightEye == -1 || leftEye == -1) {
            return false;
        }

        // Probabilities from 0.6 to 0.8 count as neither closed nor open, and storing them clears
        // the closed flag: 0.3 then 0.9 is a blink, but 0.3, 0.7, 0.9 is not.
        boolean leftClosed = leftEye < 0.6;
        boolean rightClosed = rightEye < 0.6;
        boolean leftOpen = leftEye > 0.8;
        boolean rightOpen = rightEye > 0.8;

        // Flags are not updated when a blink is found, so they stay set after true is returned.
        if ((leftOpen && leftWasClosed) || (rightOpen && rightWasClosed)) {
            return true;
        }

        leftWasClosed = leftClosed;
        rightWasClosed = rightClosed;
        return false;
    }
}

/*
 * Runs a liveness step that passes once the smile detector reports a smile on the face found in a
 * frame. It uses the shared frame pipeline with a timeout, fail-on-resume and a detector mode. It
 * shows a smile animation while processing and searches for the face in a frame area widened by 50
 * on each side.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import android.graphics.RectF;

import com.zentano.sdk.R;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations.SmileFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.SmileDetector;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class SmileScenario extends LivenessScenario {
    private SmileDetector smileDetector = new SmileDetector();

    public SmileScenario(LivenessCheckView view, LivenessCallback callback, LivenessFace face) {
        super(view, callback, face);
    }

    @Override
    public AnimatedFrameView.FrameAnimation createFrameView() {
        return new SmileFrameView(view.getContext());
    }

    @Override
    public ScenarioConfig createConfig() {
        return new ScenarioConfig.Builder()
                .withDetectorMode()
                .withTimeout()
                .withFailOnResume()
                .build();
    }

    @Override
    protected RectF getTrackingBounds() {
        // The bounds grow by 50 on every side and are then clamped as in the base: top and left to
        // at least 0, right and bottom to at most the face centre. For example, a top of 30
        // becomes -20 and then 0.
        RectF bounds = super.getTrackingBounds();
        bounds.top += -50;
        bounds.bottom += 50;
        bounds.left += -50;
        bounds.right += 50;
        if (bounds.top < 0) {
            bounds.top = 0;
        }
        if (bounds.left < 0) {
            bounds.left = 0;
        }
        if (bounds.right > view.getFaceCenter().x) {
            bounds.right = view.getFaceCenter().x;
        }
        if (bounds.bottom > view.getFaceCenter().y) {
            bounds.bottom = view.getFaceCenter().y;
        }
        return bounds;
    }

    @Override
    public int getTipStringRes() {
        return R.string.zn__liveness_tips_smile;
    }

    @Override
    public LivenessActionType getActionType() {
        return LivenessActionType.SMILE;
    }

    @Override
    public ObservableTransformer<LivenessFace, Boolean> getCheckTransformer() {
        // The detector's emissions become the frame's results; each true one counts toward success
        // in the base.
        return obs -> obs
                .flatMap((Function<LivenessFace, ObservableSource<Boolean>>) livenessFace ->
                        smileDetector.detectSmile(livenessFace));
    }
}

/*
 * Runs a liveness step that passes when the position check sees the head turned down. The check
 * gets DOWN as its target and a list of other positions built from the mode argument. The face
 * search area is widened, and the step uses a timeout, fail-on-resume and a detector mode.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import android.graphics.RectF;

import com.zentano.sdk.R;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations.TurnFrameView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection.ActionCheck;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TurnDownScenario extends LivenessScenario {
    private ActionCheck positionChecker;

    public TurnDownScenario(LivenessCheckView view,
                            LivenessCallback callback,
                            LivenessFace face,
                            LivenessActionType mode) {
        super(view, callback, face);

        // Starts with UP, LEFT and RIGHT, then drops the one matching the mode; for TURN_LEFT the
        // list becomes UP and RIGHT. With TURN_DOWN, removing DOWN leaves all three, and modes not
        // in the switch leave the list unchanged.
        List<FacePosition> detectorList = new ArrayList<>();
        detectorList.add(FacePosition.UP);
        detectorList.add(FacePosition.LEFT);
        detectorList.add(FacePosition.RIGHT);

        switch (mode) {
            case TURN_UP:
                detectorList.remove(FacePosition.UP);
                break;
            case TURN_DOWN:
                detectorList.remove(FacePosition.DOWN);
                break;
            case TURN_LEFT:
                detectorList.remove(FacePosition.LEFT);
                break;
            case TURN_RIGHT:
                detectorList.remove(FacePosition.RIGHT);
                break;
        }

        this.positionChecker = new ActionCheck(
                FacePosition.DOWN,
                view.isScenarioActive(),
                face,
                detectorList
        );
    }

    @Override
    public AnimatedFrameView.FrameAnimation createFrameView() {
        return new TurnFrameView(view.getContext(), FacePosition.DOWN);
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
        // Widens the base bounds by 150 up and down and by 100 left and right; for example, a top
        // of 200 becomes 50. The base then clamps the result to at least 0 and at most the face
        // centre.
        RectF bounds = super.getTrackingBounds();
        bounds.top += -150;
        bounds.bottom += 150;
        bounds.left += -100;
        bounds.right += 100;
        return bounds;
    }

    @Override
    public int getTipStringRes() {
        return R.string.zn__liveness_tips_turn_down;
    }

    @Override
    public LivenessActionType getActionType() {
        return LivenessActionType.TURN_DOWN;
    }

    @Override
    public ObservableTransformer<LivenessFace, Boolean> getCheckTransformer() {
        // The position check's emissions for each face become the frame's results, which the base
        // counts as positive or negative.
        return obs -> obs
                .flatMap((Function<LivenessFace, ObservableSource<Boolean>>) livenessFace ->
                        positionChecker.checkAction(livenessFace));
    }
}

/*
 * Runs a liveness step whose check targets FacePosition.LEFT. The constructor builds one
 * ActionCheck from that direction, the view's scenario-active flag, the sample filter and a list
 * of excluded positions. getCheckTransformer then feeds every LivenessFace through that same
 * instance. The other overrides give the base class a left-facing animation, a config with frame,
 * tips and animation, the left-turn tip text and the TURN_LEFT type, and they widen the tracking
 * rectangle.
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

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class TurnLeftScenario extends LivenessScenario {

    private ActionCheck actionCheck;

    public TurnLeftScenario(LivenessCheckView view,
                            LivenessCallback callback,
                            LivenessFace sampleFilter,
                            LivenessActionType action) {
        super(view, callback, sampleFilter);
        // The other directions, minus the one of the given action
        List<FacePosition> excluded = new ArrayList<>();
        excluded.add(FacePosition.UP);
        excluded.add(FacePosition.DOWN);
        excluded.add(FacePosition.RIGHT);
        // Example: TURN_UP leaves [DOWN, RIGHT]. TURN_LEFT removes LEFT, which was never added, so
        // all three stay, as they do for any unlisted constant. A null action throws
        // NullPointerException at the switch.
        switch (action) {
            case TURN_UP: {
                excluded.remove(FacePosition.UP);
                break;
            }
            case TURN_DOWN: {
                excluded.remove(FacePosition.DOWN);
                break;
            }
            case TURN_LEFT: {
                excluded.remove(FacePosition.LEFT);
                break;
            }
            case TURN_RIGHT: {
                excluded.remove(FacePosition.RIGHT);
                break;
            }
        }
        // isScenarioActive() is read once here, so later changes to the view's flag do not reach
        // this ActionCheck.
        actionCheck = new ActionCheck(FacePosition.LEFT, view.isScenarioActive(), sampleFilter, excluded);
    }

    @Override
    public AnimatedFrameView.Animation createFrameView() {
        return new TurnFrameView(view.getContext(), FacePosition.LEFT);
    }

    @Override
    public ScenarioConfig createConfig() {
        return new ScenarioConfig.Builder()
                .withFrame()
                .withTips()
                .withAnimation()
                .build();
    }

    @Override
    public int getTipStringRes() {
        return R.string.zn__liveness_tips_turn_left;
    }

    @Override
    public LivenessActionType getActionType() {
        return LivenessActionType.TURN_LEFT;
    }

    @Override
    public ObservableTransformer<LivenessFace, Boolean> getCheckTransformer() {
        // Each face is mapped to the Observable that checkAction returns, and these are merged
        // into one Boolean stream, so results from different faces may interleave. Every
        // subscription uses the single ActionCheck built in the constructor.
        return upstream -> upstream.flatMap(actionCheck::checkAction);
    }

    @Override
    protected RectF getTrackingBounds() {
        RectF bounds = super.getTrackingBounds();
        // Mutates the rectangle the base class returned, adding 100 above and below and 150 on
        // each side; e.g. left 0, top 0, right 400, bottom 600 becomes -150, -100, 550, 700.
        bounds.top += -100F;
        bounds.bottom += 100F;
        bounds.left += -150F;
        bounds.right += 150F;
        return bounds;
    }
}

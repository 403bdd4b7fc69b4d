package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCallback;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;

/** The scenario of each liveness action; previous is the action done before, or null. */
public class ScenarioFactory {
    public static LivenessScenario create(LivenessActionType action, LivenessCheckView view, LivenessCallback callback,
                                          LivenessFace face, LivenessActionType previous) {
        switch (action) {
            case TURN_LEFT:
                return new TurnLeftScenario(view, callback, face, previous);
            case TURN_RIGHT:
                return new TurnRightScenario(view, callback, face, previous);
            case TURN_UP:
                return new TurnUpScenario(view, callback, face, previous);
            case TURN_DOWN:
                return new TurnDownScenario(view, callback, face, previous);
            case SMILE:
                return new SmileScenario(view, callback, face);
            case SPEECH:
                return new SpeechScenario(view, callback, face);
            default:
                return new CenterFaceScenario(view, callback, true, face);
        }
    }
}

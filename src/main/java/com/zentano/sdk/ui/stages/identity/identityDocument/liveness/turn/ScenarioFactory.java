package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

import com.zentano.sdk.imaging.RenderScriptHolder;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckPresenter;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckView;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessFace;

public class ScenarioFactory {

    public static RenderScriptHolder create(LivenessActionType a0, LivenessCheckView a1, LivenessCheckPresenter a2, LivenessFace a3, LivenessActionType a4) {
        return null;
    }
}

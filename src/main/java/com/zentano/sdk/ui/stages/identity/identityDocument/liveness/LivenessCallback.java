package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;

public interface LivenessCallback {

    Object onError(ScenarioException a0, LivenessFace a1);

    Object onSuccess(LivenessFace a0);
}

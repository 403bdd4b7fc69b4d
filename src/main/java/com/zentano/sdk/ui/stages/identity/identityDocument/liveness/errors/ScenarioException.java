/*
 * Runtime exception carrying a LivenessError; the presenter's onError reads the reason to record
 * the failed action and choose the next step.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors;

import com.zentano.sdk.model.enums.LivenessError;

public class ScenarioException extends RuntimeException {

    private LivenessError reason;


    public ScenarioException(LivenessError error) {
        this.reason = error;
    }

    public LivenessError getReason() {
        return reason;
    }
}

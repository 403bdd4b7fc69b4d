package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

public class LivenessFace {
    public Object position;
    public Object smilingProbability;

    public Object getPosition(boolean a0) {
        return null;
    }

    public Object getSmilingProbability() {
        return smilingProbability;
    }
}

package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

public class LivenessFace {
    public FacePosition position;
    public float smilingProbability;

    public FacePosition getPosition(boolean a0) {
        return null;
    }

    public float getSmilingProbability() {
        return smilingProbability;
    }
}

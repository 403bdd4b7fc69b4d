package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn;

public class ScenarioConfig {
    public boolean detectorMode;
    public boolean failOnResume;
    public boolean timeoutEnabled;
}

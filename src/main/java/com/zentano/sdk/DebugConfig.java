package com.zentano.sdk;

import com.zentano.sdk.model.enums.StageStatus;

/**
 * Settings honoured only against a test endpoint (or none): the offline mock's state, whether it
 * asks for a liveness check, a decision to request from the server, and screen tweaks.
 */
public class DebugConfig {
    public State state = State.VALID;
    public boolean livenessCheck;
    public StageStatus desiredDecision;
    public int statusBarColor;
    public boolean skipRecognition;
}

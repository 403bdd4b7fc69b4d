package com.zentano.sdk;

public class VerificationConfig {
    public final String userId;
    public final String endpoint;
    public final int uiMode;
    public final boolean debugging;
    public final DebugConfig debugConfig;

    public VerificationConfig(String userId, String endpoint, int uiMode, boolean debugging, DebugConfig debugConfig) {
        this.userId = userId;
        this.endpoint = endpoint;
        this.uiMode = uiMode;
        this.debugging = debugging;
        this.debugConfig = debugConfig;
    }
}

package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

public enum FrameState {
    ERROR, IDLE, PROCESSING, SUCCESS, TOO_DARK;
}

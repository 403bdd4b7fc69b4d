package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

public enum FacePosition {
    CENTER, DOWN, LEFT, RIGHT, UP;
}

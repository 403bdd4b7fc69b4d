package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animation;

public class TurnFrameView {
}

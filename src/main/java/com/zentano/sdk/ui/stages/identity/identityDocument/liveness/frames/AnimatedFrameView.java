package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames;

public class AnimatedFrameView {

}

package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;

public class TurnFrameView {

    public TurnFrameView(Context a0, FacePosition a1) {
    }
}

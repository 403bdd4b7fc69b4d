package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;

public class SmileFrameView {

    public SmileFrameView(Context a0) {
    }
}

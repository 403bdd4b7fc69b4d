package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;
import java.util.List;

public class SpeechFrameView {
    public int progress;

    public SpeechFrameView(Context a0, List<String> a1, int a2) {
    }

    public void setProgress(int a0) {
        this.progress = a0;
    }
}

package com.zentano.sdk.imaging;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

public class RenderScriptHolder {
    public Allocation input;
    public RenderScript renderScript;

    public static RenderScriptHolder create(RenderScript a0, Bitmap a1) {
        return null;
    }
}

package com.zentano.sdk.imaging;

import android.graphics.Bitmap;

public class RenderScriptHolder {
    public Object input;
    public Object renderScript;

    public static Object create(RenderScript a0, Bitmap a1) {
        return null;
    }
}

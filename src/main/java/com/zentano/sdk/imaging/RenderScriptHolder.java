/*
 * Pairs a RenderScript context with an Allocation made from a bitmap in that same context. Because
 * the constructor is private, create is the only way to build one, and it always loads the
 * picture.
 */
package com.zentano.sdk.imaging;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/** A RenderScript context with a picture loaded into it. */
public class RenderScriptHolder {
    public final RenderScript renderScript;
    public final Allocation input;

    private RenderScriptHolder(RenderScript renderScript, Allocation input) {
        this.renderScript = renderScript;
        this.input = input;
    }

    public static RenderScriptHolder create(RenderScript rs, Bitmap bitmap) {
        return new RenderScriptHolder(rs, Allocation.createFromBitmap(rs, bitmap));
    }
}

/*
 * Classifies a bitmap as dark or normal from a 256-bin RenderScript histogram, by comparing the
 * share of low-valued counts against a ratio limit.
 */
package com.zentano.sdk.imaging;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicHistogram;

public class ImageBrightness {
    public enum Brightness {
        DARK, BRIGHT, NORMAL, UNKNOWN
    }

    /**
     * Public mutable statics, so changing either affects every later call.
     */
    public static float brightnessThreshold = 113;
    public static float darkRatioLimit = .72f;

    public static Brightness detectBrightness(RenderScript rs, Bitmap input) {
        RenderScriptHolder rsHolder = RenderScriptHolder.create(rs, input);

        Allocation histogram = Allocation.createSized(rsHolder.renderScript, Element.I32(rsHolder.renderScript), 256);
        ScriptIntrinsicHistogram scriptHistogram = ScriptIntrinsicHistogram.create(rsHolder.renderScript, rsHolder.input.getElement());
        scriptHistogram.setOutput(histogram);
        scriptHistogram.forEach(rsHolder.input);

        int[] hist = new int[256];

        histogram.copyTo(hist);

        float pixDark = 0;
        float pixSum = 0;

        // Bins 0 to 112 count as dark when the threshold is 113.
        for (int i = 0; i <= 255; i++) {
            if (i < brightnessThreshold) {
                pixDark += hist[i];
            }
            pixSum += hist[i];
        }

        // For example, 750 dark out of 1000 gives 0.75 > 0.72 and DARK, while exactly 720 gives
        // NORMAL. With zero total counts, 0/0 is NaN, the comparison is false, and NORMAL is
        // returned.
        if (pixDark / pixSum > darkRatioLimit) {
            return Brightness.DARK;
        }

        return Brightness.NORMAL;
    }
}

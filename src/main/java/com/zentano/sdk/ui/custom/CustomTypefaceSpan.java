/*
 * Sets the typeface both for drawing and for measuring, so the text is laid out at the same widths
 * it is drawn with.
 */
package com.zentano.sdk.ui.custom;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Draws the text it spans in the given typeface. */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    /**
     * MetricAffectingSpan measures through this method; without it, line widths would come from
     * the old typeface and could clip or misalign the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}

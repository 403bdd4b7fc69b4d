/*
 * Turns the vertical two-line view horizontal and moves the label in front of the value. The label
 * then fills the row's width and the value sits at its right end.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A label on the left and its value on the right, on one line.
 */
public class TwoLineHorizontalTextView extends TwoLineVerticalTextView {
    public TwoLineHorizontalTextView(Context context) {
        this(context, null);
    }

    public TwoLineHorizontalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLineHorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A view can have only one parent, so the label is removed before it is re-added at index
        // 0.
        removeView(hintView);
        addView(hintView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The value keeps its own width instead of sharing the weight.
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}

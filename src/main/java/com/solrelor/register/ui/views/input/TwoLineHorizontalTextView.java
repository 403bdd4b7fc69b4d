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
        super(context, attrs, HORIZONTAL);
    }
}

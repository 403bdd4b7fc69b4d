/*
 * Reuses the check-box row of TwoLineVerticalWithCheckbox but gives it a ThreeLineVerticalTextView
 * as its lines. The status setters then cast lines back to that type to reach it.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A value, its label and a status line, with a check box beside them.
 */
public class ThreeLineVerticalWithCheckbox extends TwoLineVerticalWithCheckbox {
    public ThreeLineVerticalWithCheckbox(Context context) {
        this(context, null);
    }

    public ThreeLineVerticalWithCheckbox(Context context, AttributeSet attrs) {
        // The three-line view is built from the same attrs, so the text and hint from the layout
        // land on it.
        super(context, attrs, new ThreeLineVerticalTextView(context, attrs));
    }

    public void setStatus(CharSequence status) {
        ((ThreeLineVerticalTextView) lines).setStatus(status);
    }

    public void setStatusVisible(boolean visible) {
        ((ThreeLineVerticalTextView) lines).setStatusVisibility(visible);
    }
}

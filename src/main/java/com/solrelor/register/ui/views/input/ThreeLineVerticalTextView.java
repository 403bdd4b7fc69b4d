/*
 * Adds a third TextView, for a status line, below the value and label of TwoLineVerticalTextView.
 * It is appended after the parent constructor has placed those two, so it comes after them in the
 * vertical stack.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A value, its label and a status line under them.
 */
public class ThreeLineVerticalTextView extends TwoLineVerticalTextView {
    protected final TextView statusView;

    public ThreeLineVerticalTextView(Context context) {
        this(context, null);
    }

    public ThreeLineVerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLineVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusView = new TextView(context);
        addView(statusView);
    }

    public void setStatus(CharSequence status) {
        statusView.setText(status);
    }

    public void setStatusVisibility(boolean visible) {
        statusView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same as setStatusVisibility. Passing false uses GONE, so the hidden line takes no space.
     */
    public void setStatusVisible(boolean visible) {
        setStatusVisibility(visible);
    }
}

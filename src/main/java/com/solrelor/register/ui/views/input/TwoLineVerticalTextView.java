package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value with its label under it; android:text and android:hint come from the layout.
 */
public class TwoLineVerticalTextView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    protected final TextView textView;
    protected final TextView hintView;

    public TwoLineVerticalTextView(Context context) {
        this(context, null);
    }

    public TwoLineVerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, VERTICAL);
    }

    protected TwoLineVerticalTextView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        textView = new TextView(context);
        hintView = new TextView(context);
        hintView.setAlpha(0.6f);
        if (orientation == VERTICAL) {
            addView(textView);
            addView(hintView);
        } else {
            addView(hintView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(textView);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textView.setText(a.getText(0));
        hintView.setText(a.getText(1));
        a.recycle();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setHint(int hint) {
        hintView.setText(hint);
    }

    public void setHintVisibility(boolean visible) {
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }
}

/*
 * Stacks a value TextView over a dimmed label TextView and fills both from android:text and
 * android:hint. Subclasses can return style resources from getDefaultTextAppearance and
 * getDefaultHintAppearance. The constructor applies those styles before it reads the text from
 * XML. textView and hintView are protected so subclasses such as TwoLineHorizontalTextView can
 * rearrange them.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A value with its label under it; android:text and android:hint come from the layout.
 */
public class TwoLineVerticalTextView extends LinearLayout {
    /**
     * getText(0) and getText(1) below depend on this order.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};

    protected final TextView textView;
    protected final TextView hintView;

    public TwoLineVerticalTextView(Context context) {
        this(context, null);
    }

    public TwoLineVerticalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLineVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        hintView = new TextView(context);
        // An alpha of 0.6 dims the label against the value. A text appearance set later leaves
        // this alpha as it is.
        hintView.setAlpha(0.6f);
        addView(textView);
        addView(hintView);
        // These hooks are called from the constructor, so a subclass override runs before that
        // subclass's own fields are set and must not rely on them.
        if (getDefaultTextAppearance() != 0) setTextAppearance(getDefaultTextAppearance());
        if (getDefaultHintAppearance() != 0) setHintTextAppearance(getDefaultHintAppearance());
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute gives null, which leaves that line empty.
        textView.setText(a.getText(0));
        hintView.setText(a.getText(1));
        a.recycle();
    }

    /** A style for the value, or 0 for the default one. */
    protected int getDefaultTextAppearance() {
        return 0;
    }

    /** A style for the label, or 0 for the default one. */
    protected int getDefaultHintAppearance() {
        return 0;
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
        // Uses GONE rather than INVISIBLE, so the value alone sets the view's height.
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextAppearance(int style) {
        TextViewCompat.setTextAppearance(textView, style);
    }

    public void setHintTextAppearance(int style) {
        TextViewCompat.setTextAppearance(hintView, style);
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getHintView() {
        return hintView;
    }
}

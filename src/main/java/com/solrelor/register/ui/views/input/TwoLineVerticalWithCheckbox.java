/*
 * Places a TwoLineVerticalTextView and a CheckBox side by side. Text and hint are forwarded to the
 * lines, and the checked state to the box. The lines view is passed into a protected constructor
 * so a subclass can supply a richer one, as ThreeLineVerticalWithCheckbox does.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A value with its label, and a check box beside them.
 */
public class TwoLineVerticalWithCheckbox extends LinearLayout {
    protected final TwoLineVerticalTextView lines;
    protected final CheckBox checkBox;

    public TwoLineVerticalWithCheckbox(Context context) {
        this(context, null);
    }

    public TwoLineVerticalWithCheckbox(Context context, AttributeSet attrs) {
        // The lines view is built with the same attrs, so android:text and android:hint from the
        // layout land on it.
        this(context, attrs, new TwoLineVerticalTextView(context, attrs));
    }

    protected TwoLineVerticalWithCheckbox(Context context, AttributeSet attrs, TwoLineVerticalTextView lines) {
        super(context, attrs);
        this.lines = lines;
        checkBox = new CheckBox(context);
        // A width of 0 with weight 1 gives the lines the space the check box leaves.
        addView(lines, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(checkBox);
    }

    public void setText(CharSequence text) {
        lines.setText(text);
    }

    public void setHint(CharSequence hint) {
        lines.setHint(hint);
    }

    public void setHint(int hint) {
        lines.setHint(hint);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setCheckBoxVisible(boolean visible) {
        // GONE frees the box's width for the lines.
        checkBox.setVisibility(visible ? VISIBLE : GONE);
    }
}

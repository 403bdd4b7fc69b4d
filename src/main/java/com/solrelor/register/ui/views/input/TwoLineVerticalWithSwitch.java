/*
 * Places a TwoLineVerticalTextView and a SwitchCompat in a row and implements Checkable by
 * forwarding to the switch. A click anywhere on the row toggles the switch. The listener adapter
 * reports each change with this row and its view id, so one listener can serve several rows.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A value with its label, and a switch beside them; a tap on the row turns the switch.
 */
public class TwoLineVerticalWithSwitch extends LinearLayout implements Checkable {
    /** Told which row changed: the row, its id and the new state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(TwoLineVerticalWithSwitch view, int id, boolean checked);
    }

    private final TwoLineVerticalTextView lines;
    private final SwitchCompat switcher;

    public TwoLineVerticalWithSwitch(Context context) {
        this(context, null);
    }

    public TwoLineVerticalWithSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        lines = new TwoLineVerticalTextView(context, attrs);
        switcher = new SwitchCompat(context);
        addView(lines, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switcher);
        // The switch handles taps on itself; taps on the rest of the row reach this listener.
        setOnClickListener(v -> toggle());
    }

    public void setText(CharSequence text) {
        lines.setText(text);
    }

    public void setHint(CharSequence hint) {
        lines.setHint(hint);
    }

    public void setChecked(boolean checked) {
        switcher.setChecked(checked);
    }

    public boolean isChecked() {
        return switcher.isChecked();
    }

    public void toggle() {
        switcher.toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Passing null clears the switch's listener. The id is read at each change, so an id set
        // later is the one reported.
        switcher.setOnCheckedChangeListener(listener == null ? null
                : (button, checked) -> listener.onCheckedChanged(this, getId(), checked));
    }

    public void setSwitchEnable(boolean enable) {
        // Disables only the switch itself; a tap on the row still toggles it through toggle().
        switcher.setEnabled(enable);
    }
}

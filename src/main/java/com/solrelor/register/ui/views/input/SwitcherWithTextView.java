/*
 * Places a label TextView, which takes the free width, and a SwitchCompat at the end of a
 * horizontal row; the label text comes from android:hint. The checked state lives in the switch,
 * and the methods here forward to it. A tap on the label reaches checkedHintClickListener only
 * while the switch is on, so the label acts as a link only when the option is enabled.
 */
package com.solrelor.register.ui.views.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.TextViewCompat;

import com.solrelor.register.R;

/**
 * A switch with a text beside it (e.g. "send by e-mail" and the address); the text is tappable
 * while the switch is on.
 */
public class SwitcherWithTextView extends LinearLayout {
    /**
     * Holds the single attribute read from XML; getText(0) below fetches it.
     */
    private static final int[] ATTRS = {android.R.attr.hint};

    private final TextView hintTextView;
    private final SwitchCompat switcher;
    /**
     * Stays null until setCheckedHintClickListener is called; until then, taps on the label are
     * ignored.
     */
    private View.OnClickListener checkedHintClickListener;

    public SwitcherWithTextView(Context context) {
        this(context, null);
    }

    public SwitcherWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintTextView = new TextView(context);
        switcher = new SwitchCompat(context);
        // The id only names the switch (shared by every such view); its state is not saved under it.
        switcher.setId(R.id.swtv_switch);
        switcher.setSaveEnabled(false);
        // A width of 0 with weight 1 makes the label fill the space the switch leaves, which keeps
        // the switch at the row's end.
        addView(hintTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switcher);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        hintTextView.setText(a.getText(0));
        a.recycle();
        hintTextView.setOnClickListener(v -> {
            // The switch is checked at tap time, so turning it off disables the label's action
            // without removing the listener.
            if (switcher.isChecked() && checkedHintClickListener != null) {
                checkedHintClickListener.onClick(v);
            }
        });
    }

    public void setChecked(boolean checked) {
        switcher.setChecked(checked);
    }

    public boolean isChecked() {
        return switcher.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Fires both on user taps and on setChecked calls, because both change the switch's state.
        switcher.setOnCheckedChangeListener(listener);
    }

    public void setHint(CharSequence hint) {
        hintTextView.setText(hint);
    }

    public void setHint(int hint) {
        hintTextView.setText(hint);
    }

    public void setHintTextAppearance(int style) {
        TextViewCompat.setTextAppearance(hintTextView, style);
    }

    /**
     * Pass null to stop label taps from doing anything.
     */
    public void setCheckedHintClickListener(View.OnClickListener listener) {
        checkedHintClickListener = listener;
    }

    public TextView getHintTextView() {
        return hintTextView;
    }

    public SwitchCompat getSwitcher() {
        return switcher;
    }
}

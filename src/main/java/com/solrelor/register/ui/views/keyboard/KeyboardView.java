/*
 * Builds a four-by-three grid of buttons from KEYS and keeps the typed text in value. Each key
 * press goes through onKey. A delete drops the last character; any other key is run through the
 * input filters as if appended to the text. onKey then reports the new text and its parsed number
 * to the listener. setValue only seeds the text and does not notify.
 */
package com.solrelor.register.ui.views.keyboard;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An on-screen number keyboard (quantity, discount): digits, a decimal point and a delete key.
 * Each key changes the value only when the input filters let the new text through.
 */
public class KeyboardView extends LinearLayout {
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "⌫"}};
    /**
     * Must match the delete label in KEYS, because onKey compares the pressed label to it.
     */
    private static final String DELETE = "⌫";

    private String value = "";
    private List<InputFilter> inputFilters = new ArrayList<>();
    private OnKeyboardChangeListener onKeyboardChangeListener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(v -> onKey(key));
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public void setInputFilters(List<InputFilter> filters) {
        inputFilters = filters == null ? new ArrayList<>() : filters;
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        onKeyboardChangeListener = listener;
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            // Delete on an empty value does nothing and does not notify.
            if (value.isEmpty()) return;
            value = value.substring(0, value.length() - 1);
        } else {
            // A lone 0 (the value shown when there is none) is replaced by the digit typed.
            String base = "0".equals(value) && !".".equals(key) ? "" : value;
            CharSequence typed = key;
            for (InputFilter filter : inputFilters) {
                // Each filter gets the key as source and base as dest, with the insertion at the
                // end of base. A null result keeps the text unchanged, and each filter receives
                // the previous filter's output.
                CharSequence out = filter.filter(typed, 0, typed.length(), new SpannableString(base), base.length(), base.length());
                if (out != null) typed = out;
            }
            // An empty result means a filter rejected the key, so the value stays as it was and no
            // one is notified. Example: with value "0", the key "5" gives "5", while "." gives
            // "0.".
            if (typed.length() == 0) return;
            value = base + typed;
        }
        if (onKeyboardChangeListener != null) {
            onKeyboardChangeListener.onChanged(value, parse(value));
        }
    }

    private static double parse(String text) {
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Text that cannot be parsed, such as a lone ".", counts as 0.
            return 0;
        }
    }
}

// Stands in for input-mask-android's MaskedTextChangedListener (com.redmadrobot.inputmask), not
// served. Formats the field's text by a mask where 0 is a digit, A a letter, _ any character and
// anything else is written as is; the first mask the digits and letters fit is used. The
// listener hears whether the mask is filled and the value without the mask's fixed characters.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final List<String> masks = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean editing;

    /**
     * The strategy is ignored: the first mask with enough slots for the typed letters and digits
     * wins, where input-mask-android ranks masks by the strategy's affinity.
     */
    public MaskedTextChangedListener(String primaryFormat, List<String> affineFormats, AffinityCalculationStrategy strategy,
                                     boolean autocomplete, EditText field, TextWatcher listener, ValueListener valueListener) {
        if (primaryFormat != null) masks.add(primaryFormat);
        masks.addAll(affineFormats);
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        StringBuilder raw = new StringBuilder();
        for (char c : s.toString().toCharArray()) {
            if (Character.isLetterOrDigit(c)) raw.append(c);
        }
        String mask = masks.isEmpty() ? null : masks.get(0);
        for (String m : masks) {
            if (slots(m) >= raw.length()) {
                mask = m;
                break;
            }
        }
        String formatted = mask == null ? raw.toString() : apply(mask, raw.toString());
        if (!formatted.equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), formatted);
            editing = false;
        }
        if (listener != null) listener.afterTextChanged(s);
        if (valueListener != null) {
            valueListener.onTextChanged(mask == null || raw.length() == slots(mask), raw.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && autocomplete && field.getText().length() == 0) afterTextChanged(field.getText());
    }

    private static int slots(String mask) {
        int n = 0;
        for (char c : mask.toCharArray()) if (c == '0' || c == 'A' || c == '_') n++;
        return n;
    }

    private static String apply(String mask, String raw) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (char c : mask.toCharArray()) {
            if (i >= raw.length()) break;
            // Any letter or digit fills any slot, so 0 takes a letter and A a digit;
            // input-mask-android's 0 takes only digits and A only letters.
            if (c == '0' || c == 'A' || c == '_') out.append(raw.charAt(i++));
            else out.append(c);
        }
        return out.toString();
    }
}

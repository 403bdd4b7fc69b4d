package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.SysTools;

/**
 * Accepts an edit only if the whole resulting text is a whole number within the bounds.
 */
public class IntegerInputFilterMinMax implements InputFilter {

    private final int min, max;

    public IntegerInputFilterMinMax(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String newVal = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            int input = SysTools.parseInt(newVal);
            if (input >= min && input <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}

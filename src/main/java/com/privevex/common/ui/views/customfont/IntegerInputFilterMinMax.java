package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.SysTools;

/**
 * Accepts an edit only if the whole resulting text is empty, a whole number within the bounds,
 * or a positive number that further digits can still bring within the bounds.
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
            if (newVal.isEmpty()) {
                return null;
            }
            int input = SysTools.parseInt(newVal);
            if (input >= min && input <= max) {
                return null;
            }
            if (canGrowIntoRange(input)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        return "";
    }

    private boolean canGrowIntoRange(int value) {
        if (value <= 0) {
            return false;
        }
        long low = value, high = value;
        while (low <= max) {
            if (high >= min) {
                return true;
            }
            low = low * 10;
            high = high * 10 + 9;
        }
        return false;
    }
}

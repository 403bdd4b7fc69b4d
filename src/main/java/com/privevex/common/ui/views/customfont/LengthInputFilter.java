package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Turns down an edit that would make the text longer than the maximum length.
 */
public class LengthInputFilter implements InputFilter {

    private final int maxLength;

    public LengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = dest.length() - (dend - dstart) + (end - start);
        return length > maxLength ? "" : null;
    }
}

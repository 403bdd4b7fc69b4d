package com.solrelor.register.ui.pages.registration.views;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a typed VAT rate valid: an edit is refused when the text it would give is not a rate.
 */
public abstract class VatRateInputFilter implements InputFilter {

    protected abstract boolean isValidRate(String text);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.isEmpty() || isValidRate(result) ? null : "";
    }
}

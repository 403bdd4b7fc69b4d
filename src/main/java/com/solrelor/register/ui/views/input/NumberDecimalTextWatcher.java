package com.solrelor.register.ui.views.input;

import android.text.Editable;

/**
 * Watches a decimal amount field: a typed decimal comma becomes the point that the parsers expect.
 */
public class NumberDecimalTextWatcher extends SimpleTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        int comma = s.toString().indexOf(',');
        if (comma >= 0) {
            s.replace(comma, comma + 1, ".");
        }
    }
}

package com.solrelor.register.ui.views.input;

import android.text.Editable;

/**
 * Watches a whole-number field: leading zeros are dropped, "007" becomes "7".
 */
public class NumberTextWatcher extends SimpleTextWatcher {
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 1 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}

package com.solrelor.register.ui.views.input;

import android.text.Editable;

/**
 * Writes an international number as "+7 (912) 345-67-89" while it is typed. mFormatting is true
 * while the watcher rewrites the text itself, so input filters can tell its edits from the user's.
 */
public class PhoneNumberFormatting extends SimpleTextWatcher {
    public boolean mFormatting;

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder(digits.isEmpty() ? "" : "+");
        for (int i = 0; i < digits.length(); i++) {
            if (i == 1) out.append(" (");
            else if (i == 4) out.append(") ");
            else if (i == 7 || i == 9) out.append('-');
            out.append(digits.charAt(i));
        }
        mFormatting = true;
        s.replace(0, s.length(), out);
        mFormatting = false;
    }
}

/*
 * Limits an edit field to 1 to 10 lowercase letters or digits by testing the whole text that each
 * edit would produce.
 */
package com.solrelor.register.ui.pages.recovery;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class CodeFormatInputFilter implements InputFilter {

    private final Pattern PATTERN = Pattern.compile("[a-z0-9]{1,10}");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Builds the text as it would be after the edit: "ab" plus typed "c" gives "abc", which
        // matches, so null accepts the edit as is. Returning "" drops an insert; a deletion to
        // empty is applied anyway.
        final String result = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());

        if (isRightFormat(result)) {
            return null;
        }

        return "";
    }

    private boolean isRightFormat(String str) {
        return PATTERN.matcher(str).matches();
    }

}

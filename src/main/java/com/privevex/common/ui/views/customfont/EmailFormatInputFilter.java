/*
 * Input filter that keeps an edit while the whole text, with spaces removed, matches the platform
 * email pattern or may still grow into a match.
 */
package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailFormatInputFilter implements InputFilter {

    private final Pattern PATTERN;

    public EmailFormatInputFilter() {
        PATTERN = Patterns.EMAIL_ADDRESS;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Add the new string in
        String newVal = dest.subSequence(0, dstart).toString() + source
                + dest.subSequence(dend, dest.length());

        // Add a character if its a valid entry
        if (isRightFormat(newVal)) {
            return null;
        }

        return "";
    }

    private boolean isRightFormat(String newVal) {
        newVal = newVal.replace(" ", "");
        Matcher matcher = PATTERN.matcher(newVal);
        // hitEnd is true when matching reached the end of the text, so an unfinished address that
        // more characters might complete is kept, and text that fails earlier is rejected.
        return matcher.matches() || matcher.hitEnd();
    }
}

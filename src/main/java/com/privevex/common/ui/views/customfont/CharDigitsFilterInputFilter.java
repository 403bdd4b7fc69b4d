/*
 * Input filter that accepts an edit only when the whole resulting text, with spaces removed, fully
 * matches a fixed regular expression; otherwise the typed text is dropped.
 */
package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.AppLogger;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharDigitsFilterInputFilter implements InputFilter {

    /**
     * Compiled once in the constructor; it is also part of equals and hashCode.
     */
    private String FORMAT = "^[[:alnum:]]*$";
    private Pattern PATTERN;

    /**
     * If the pattern fails to compile it stays null, and every edit is then accepted.
     */
    public CharDigitsFilterInputFilter() {
        try {
            PATTERN = Pattern.compile(FORMAT);
        } catch (Exception e) {
            PATTERN = null;
            AppLogger.error("ex = " + e);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Add the new string in
            String newVal = dest.subSequence(0, dstart).toString() + source
                    + dest.subSequence(dend, dest.length());

            // Add a character if its a valid entry
            if (isRightFormat(newVal)) {
                // Returning null keeps the source text as typed, while the empty string returned
                // at the end discards it.
                return null;
            }
        } catch (NumberFormatException nfe) {
        }

        return "";
    }

    private boolean isRightFormat(String newVal) {
        if (PATTERN == null) return true;
        // Spaces are stripped first, so they never cause a rejection.
        newVal = newVal.replace(" ", "");
        Matcher matcher = PATTERN.matcher(newVal);
        return matcher.matches();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CharDigitsFilterInputFilter that = (CharDigitsFilterInputFilter) o;
        return Objects.equals(PATTERN, that.PATTERN) &&
                Objects.equals(FORMAT, that.FORMAT);
    }

    @Override
    public int hashCode() {
        return Objects.hash(PATTERN, FORMAT);
    }
}

/*
 * Input filter that limits a number being typed to the integer and fraction digit counts of a
 * DecimalFormat. The constructor turns those counts into a regular expression that the whole
 * resulting text, with spaces removed, must fully match. Edits that break it are dropped, and a
 * pattern that fails to compile lets every edit through.
 */
package com.privevex.common.ui.views.customfont;

import android.text.InputFilter;
import android.text.Spanned;

import com.privevex.common.util.AppLogger;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoubleFormatInputFilter implements InputFilter {

    private String FORMAT = "[0-9]{0,%1$d}(\\\\.[0-9]{0,%2$d})?";
    private Pattern PATTERN;
    final DecimalFormat mDecimalFormat;

    public DoubleFormatInputFilter(DecimalFormat aDecimalFormat) {
        mDecimalFormat = aDecimalFormat;
        try {
            PATTERN = Pattern.compile(getRefExp(mDecimalFormat.getMaximumIntegerDigits(), mDecimalFormat.getMaximumFractionDigits()));
        } catch (Exception e) {
            PATTERN = null;
            AppLogger.error("ex = " + e);
        }
    }

    protected String getRefExp(int maximumIntegerDigits, int maximumFractionDigits) {
        // Counts are capped at 20 digits each. With 3 integer and 2 fraction digits the pattern
        // accepts '', '123', '12.' and '1,25'; with 0 fraction digits no separator is accepted.
        if (maximumIntegerDigits > 20) maximumIntegerDigits = 20;
        if (maximumFractionDigits > 20) maximumFractionDigits = 20;
        mDecimalFormat.getDecimalFormatSymbols().getMonetaryDecimalSeparator();
        if (maximumFractionDigits == 0) {
            return "[0-9]{0," + maximumIntegerDigits + "}";
        } else {
            return "[0-9]{0," + maximumIntegerDigits + "}([\\.\\,][0-9]{0," + maximumFractionDigits + "})?";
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
                return null;
            }
        } catch (NumberFormatException nfe) {
        }

        return "";
    }

    private boolean isRightFormat(String newVal) {
        if (PATTERN == null) return true;
        // Text starting with two zeros is rejected before the pattern runs, so '00' or '007' can't
        // be typed.
        if (newVal.startsWith("00")) return false;
        newVal = newVal.replace(" ", "");
        Matcher matcher = PATTERN.matcher(newVal);
        return matcher.matches();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DoubleFormatInputFilter that = (DoubleFormatInputFilter) o;
        // Equality and hash follow the DecimalFormat alone, so filters built from equal formats
        // count as the same.
        return mDecimalFormat.equals(that.mDecimalFormat);
    }

    @Override
    public int hashCode() {
        return mDecimalFormat.hashCode();
    }
}

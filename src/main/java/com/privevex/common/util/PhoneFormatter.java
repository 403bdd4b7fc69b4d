/*
 * Reshapes a string to fit a mask: each of the mask characters 9, A, * and ? takes one value
 * character that is a digit, a letter, either, or anything. Other mask characters are inserted as
 * literals, and a backslash makes the next mask character literal. formatByMask walks the mask
 * once, using isMaskChar to find placeholders and matchMask to test the value character under
 * each.
 */
package com.privevex.common.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class PhoneFormatter {
    public static final char CHARACTER_MASK = '?';
    public static final char ALPHA_MASK = 'A';
    public static final char ALPHANUMERIC_MASK = '*';
    public static final char ESCAPE_CHAR = '\\';
    public static final char NUMBER_MASK = '9';

    public static boolean matchMask(char mask, char value) {
        boolean result = false;

        if (mask == NUMBER_MASK && Character.isDigit(value)) result = true;
        if(mask == ALPHA_MASK && Character.isLetter(value)) result = true;
        if (mask == ALPHANUMERIC_MASK && (Character.isDigit(value) || Character.isLetter(value))) result = true;
        if (mask == CHARACTER_MASK) result = true;

        return result;
    }

    public static String formatByMask(String value, String mask) {
        if (TextUtils.isEmpty(mask)) return value;
        if (TextUtils.isEmpty(value)) return "";

        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        int index = 0;
        int maskLength = 0;
        boolean escaped = false;

        for (int i = 0; i < mask.length(); i++) {
            if (!escaped && isMaskChar(mask.charAt(i))) {
                // When the value is used up, the placeholder becomes a space, e.g. "1" with mask
                // "99" gives "1 ".
                if (index >= builder.length()) {
                    builder.insert(index, " ");
                    index++;
                } else {
                    if (!matchMask(mask.charAt(i), builder.charAt(index))) {
                        builder.delete(index, index + 1);
                        // Drop the mismatched character and retry the same mask character; the
                        // decrement cancels the maskLength increment below, e.g. "12a3" with "(99)
                        // 9" gives "(12) 3".
                        i -= 1;
                        maskLength -= 1;
                    } else {
                        index++;
                    }
                }
                maskLength++;
            } else if (!escaped && mask.charAt(i) == ESCAPE_CHAR) {
                escaped = true;
            } else {
                builder.insert(index, String.valueOf(mask.charAt(i)));
                index++;
                maskLength++;
                escaped = false;
            }
        }

        // Cuts value characters left past the mask, e.g. "123" with "99" gives "12".
        while (builder.length() > maskLength) {
            builder.delete(builder.length() - 1, builder.length());
        }

        return builder.toString();
    }

    public static boolean isMaskChar(char value) {
        return (value == ALPHANUMERIC_MASK || value == NUMBER_MASK || value == CHARACTER_MASK || value == ALPHA_MASK);
    }

}

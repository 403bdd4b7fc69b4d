/*
 * Rejects any edit that would leave the field holding something other than a possibly partial
 * phone number. filter builds the text as it would look after the edit, and isRightFormat checks
 * it with a digit-count limit and then Android's phone pattern.
 */
package com.privevex.common.ui.views.customfont;

import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFormatInputFilter implements InputFilter {

    public static final int FULL_LENGTH = 11;
    private final Pattern PATTERN = Patterns.PHONE;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The prospective text is the part of dest before the edit, the inserted source, then the
        // part of dest after the replaced range; an empty return blocks the edit and null accepts
        // it unchanged.
        String result = dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
        if (!isRightFormat(result)) {
            return "";
        } else {
            return null;
        }
    }

    private boolean isRightFormat(String phoneNumber) {
        // Counting ignores separators and plus signs: "+1 234 567 8901" strips to "12345678901",
        // which is 11 characters and passes, while one more digit makes 12 and is rejected.
        if (PhoneNumberUtils.stripSeparators(phoneNumber).replace("+", "").length() > FULL_LENGTH) {
            return false;
        }
        if (PATTERN == null) {
            return true;
        }
        phoneNumber = phoneNumber.replace(" ", "");
        Matcher matcher = this.PATTERN.matcher(phoneNumber);
        // hitEnd is true when matching ran off the end of the input, so a prefix that could still
        // grow into a valid number is accepted while typing.
        return matcher.matches() || matcher.hitEnd();
    }


}

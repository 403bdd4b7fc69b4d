/*
 * Validates a 10- or 12-digit value and reports each failure as its own exception: empty, wrong
 * length, non-digit characters, or a wrong check digit. Check digits are weighted sums of the
 * preceding digits taken modulo 11 and then modulo 10; a 12-digit value carries two, and the
 * second also weights the first check digit.
 */
package com.solrelor.register.utils;

import android.text.TextUtils;

import com.solrelor.register.exceptions.inn.InnEmptyException;
import com.solrelor.register.exceptions.inn.InnException;
import com.solrelor.register.exceptions.inn.InnIncorrectException;
import com.solrelor.register.exceptions.inn.InnLengthException;
import com.solrelor.register.exceptions.inn.InnOnlyDigitsException;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InnUtil {
    private static final int LENGTH_10 = 10;
    private static final int LENGTH_12 = 12;
    public static final int LENGTH_MAX = LENGTH_12;
    
    /**
     * Weights for the first nine digits, whose result must equal the tenth. For 123456789 the
     * weighted sum is 279, and 279 mod 11 is 4, so 1234567894 passes.
     */
    private static final int[] COEFFICIENTS_10 = new int[]{2, 4, 10, 3, 5, 9, 4, 6, 8};
    /**
     * Weights for the first ten digits of a 12-digit value, checked against the eleventh; the next
     * array weights eleven digits, checked against the twelfth.
     */
    private static final int[] COEFFICIENTS_11 = new int[]{7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    private static final int[] COEFFICIENTS_12 = new int[]{3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
    
    public static void validateInn(String value) throws InnException {
        if (TextUtils.isEmpty(value)) {
            throw new InnEmptyException();
        }
        int length = value.length();
        if (length != LENGTH_10 && length != LENGTH_12) {
            throw new InnLengthException();
        }
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(value);
        if (m.find()) {
            throw new InnOnlyDigitsException();
        }
        List<Integer> innNumberDigitList = splitStringToDigitArray(value);
        if (length == LENGTH_10) {
            int checkDigit = checkDigit(innNumberDigitList, COEFFICIENTS_10);
            if (checkDigit == innNumberDigitList.get(9)) {
                return;
            }
        } else if (length == LENGTH_12) {
            int checkDigit11 = checkDigit(innNumberDigitList, COEFFICIENTS_11);
            int checkDigit12 = checkDigit(innNumberDigitList, COEFFICIENTS_12);
            if (checkDigit11 == innNumberDigitList.get(10) && checkDigit12 == innNumberDigitList.get(11)) {
                return;
            }
        }
        throw new InnIncorrectException();
    }
    
    private static List<Integer> splitStringToDigitArray(String value) {
        // After the digit check each non-empty piece is a single digit; any empty pieces from
        // splitting on an empty pattern are skipped.
        String[] split = value.split("");
        List<Integer> digitList = new ArrayList<>(split.length);
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                digitList.add(Util.getIntFromString(s, 0));
            }
        }
        return digitList;
    }
    
    private static int checkDigit(List<Integer> innNumberDigitList, int[] coefficients) {
        int innNumberTempValue = 0;
        for (int i = 0; i < coefficients.length; i++) {
            innNumberTempValue += coefficients[i] * innNumberDigitList.get(i);
        }
        // A zero weighted sum, as from all zeros, is rejected directly instead of yielding check
        // digit 0.
        if (innNumberTempValue == 0) {
            throw new InnIncorrectException();
        }
        innNumberTempValue = innNumberTempValue % 11;
        // The extra mod 10 turns remainder 10 into check digit 0.
        return innNumberTempValue % 10;
    }
}

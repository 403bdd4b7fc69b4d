/*
 * Lists the payment kinds shown on a receipt. Each kind has a string code, an int code and a
 * string resource used for its receipt label.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import android.support.annotation.StringRes;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum CheckPaymentType {
    /**
     * The string codes run "0" to "4" and the int codes run 1 to 5, so each int code is one more
     * than its string code (CARD_VISA is "2" and 3).
     */
    CASH("0", 1, R.string.obnolor_payment_type_cash),
    CARD_MIR("1", 2, R.string.obnolor_payment_type_mir),
    CARD_VISA("2", 3, R.string.obnolor_payment_type_visa),
    CARD_MASTERCARD("3", 4, R.string.obnolor_payment_type_mastercard),
    CARD("4", 5, R.string.obnolor_payment_type_card)
    ;

    private final String value;
    private final int intValue;
    @StringRes
    private final int nameInCheck;

    CheckPaymentType(String value, int intValue, @StringRes int nameInCheck) {
        this.value = value;
        this.intValue = intValue;
        this.nameInCheck = nameInCheck;
    }

    public String getValue() {
        return value;
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * Looks up the resource text through Util.getString on every call and returns it in upper
     * case.
     */
    public String getNameInCheck() {
        return Util.getString(nameInCheck).toUpperCase();
    }
}

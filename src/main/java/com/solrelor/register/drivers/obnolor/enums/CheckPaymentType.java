/*
 * Lists the payment types a check can carry, each with a string code, a numeric code and a string
 * resource whose text names the payment on the printed check.
 */
package com.solrelor.register.drivers.obnolor.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum CheckPaymentType {

    CASH("0", 1, R.string.obnolor_payment_type_cash),

    CARD_MIR("1", 2, R.string.obnolor_payment_type_mir),

    CARD_VISA("2", 3, R.string.obnolor_payment_type_visa),

    CARD_MASTERCARD("3", 4, R.string.obnolor_payment_type_mastercard),

    CARD("4", 5, R.string.obnolor_payment_type_card),

    ADVANCE_PAYMENT("13", 14, R.string.common_prepayment);

    private final String value;

    private final int intValue;

    private final int nameInCheck;

    /**
     * For every constant the numeric code is the string code plus one, for example "0" with 1 and
     * "13" with 14.
     */
    CheckPaymentType(String value, int intValue, int nameInCheck) {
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
     * Resolves the resource on each call and uppercases it in the default locale.
     */
    public String getNameInCheck() {
        return Util.getString(nameInCheck).toUpperCase();
    }
}

/*
 * Gives each check-opening kind its integer code; codes do not follow declaration order, and no
 * constant uses 4, 5 or 6.
 */
package com.solrelor.register.drivers.atol.enums;

public enum OpenCheckType {
    SELL(1), RETURN_SELL(2), ANNULATE(3), SELL_CORRECTION(7), BUY_CORRECTION(9), SELL_RETURN_CORRECTION(8);

    final int code;

    OpenCheckType(int c) {
        code = c;
    }

    public int getCode() {
        return code;
    }
}

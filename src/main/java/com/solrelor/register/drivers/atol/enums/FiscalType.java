/*
 * Assigns each payment kind a fixed code from 1 to 5, read through getCode.
 */
package com.solrelor.register.drivers.atol.enums;

public enum FiscalType {
    CASH_PAYMENT(1),
    CARD_PAYMENT(2),
    PREV_PAYMENT(3),
    CREDIT(4),
    OTHER(5);

    final int mCode;

    FiscalType(int c) {
        mCode = c;
    }

    public int getCode() {
        return mCode;
    }
}

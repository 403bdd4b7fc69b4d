/*
 * Enumerates the cash total and the per-shift cash sums for sales, refunds, pay-ins and pay-outs,
 * each bound to a fixed numeric code that getCode returns.
 */
package com.solrelor.register.drivers.obnolor.enums;

public enum CashRegisterType {

    CASH_SALES_SUM_IN_SHIFT(0xC1),

    CASH_SALE_REFUNDS_SUM_IN_SHIFT(0xC3),

    CASH_TOTAL(0xF1),

    CASH_PAY_IN_SUM_IN_SHIFT(0xF2),

    CASH_PAY_OUT_SUM_IN_SHIFT(0xF3);

    final int code;

    CashRegisterType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

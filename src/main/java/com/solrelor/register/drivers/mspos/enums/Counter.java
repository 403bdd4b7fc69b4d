package com.solrelor.register.drivers.mspos.enums;

/**
 * Счётчик оплат по типу: its code is the payment type's number (see PayType).
 */
public enum Counter {
    CASH(0), CARD(1);

    private final int code;

    Counter(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

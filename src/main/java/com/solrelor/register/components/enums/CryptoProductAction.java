package com.solrelor.register.components.enums;

/**
 * What the cashier does with a crypto product: sell it to the client or buy it from the client.
 */
public enum CryptoProductAction {
    SELL(0),
    BUY(1);

    private final int code;

    CryptoProductAction(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

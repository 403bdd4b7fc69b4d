package com.solrelor.register.components.enums;

import com.solrelor.register.R;

/**
 * What the cashier does with a crypto product: sell it to the client or buy it from the client.
 */
public enum CryptoProductAction {
    SELL(0, R.string.crypto_operation_page_title_sell),
    BUY(1, R.string.crypto_operation_page_title_buy);

    private final int code;
    private final int titleStringId;

    CryptoProductAction(int code, int titleStringId) {
        this.code = code;
        this.titleStringId = titleStringId;
    }

    public int getCode() {
        return code;
    }

    public int getTitleStringId() {
        return titleStringId;
    }
}

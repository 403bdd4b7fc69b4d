/*
 * Identifies numeric settings by their purpose number, and resolves a number back to its constant,
 * with NULL as the not-found result.
 */
package com.solrelor.register.drivers.atol.enums;

public enum PurposeTypeNumber {
    /**
     * NULL uses -1, which no other constant here uses, so it doubles as the not-found marker.
     */
    NULL(-1),
    PERMISSION_BUY_TYPE_1(2),
    PERMISSION_BUY_TYPE_2(3),
    PERMISSION_DISCOUNT(11),
    PERMISSION_BUY_TYPE_3(41),
    TAX_TYPE(9),
    TAX_ROUNDING_TYPE(350),
    PRINT_CASSIR_NAME(56),
    PRINT_DOCUMENT_NAME(59),
    PRINT_LINE_COMMAND(83),
    PRINT_REPEAT(277),
    DEVICE_TYPE_ON_PORT_1(31),
    DEVICE_TYPE_ON_PORT_2(32),
    RATE_EXCHANGE_ON_PORT_1(34),
    RATE_EXCHANGE_ON_PORT_2(35),
    MAKE_AUTO_PAYOUT(55),
    PRINT_DISCOUNT(235),
    OFD_PORT(301),
    OFD_CHANNEL(302),
    OFD_CHANNEL_SIGMA(276),
    ENCRYPT_WIFI_TYPE(313),
    FISCAL_TYPE_2(374),
    PRINT_PAYMENT_PROPERTY(379),
    PRINT_ITEM_PROPERTY(380);

    final int mCode;

    PurposeTypeNumber(int c) {
        mCode = c;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Scans the constants in order; for example 301 gives OFD_PORT and 300 gives NULL, so the
     * result is never null.
     */
    public static PurposeTypeNumber getByCode(int code) {
        PurposeTypeNumber result = null;
        for (PurposeTypeNumber at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        if (result == null) result = NULL;
        return result;
    }
}

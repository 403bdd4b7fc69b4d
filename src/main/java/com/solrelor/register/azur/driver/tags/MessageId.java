/*
 * Maps three-letter message codes to named operations and offers a case-insensitive lookup from
 * code back to constant.
 */
package com.solrelor.register.azur.driver.tags;

import android.text.TextUtils;

public enum MessageId {
    PAYMENT("PUR"),
    REFUND("REF"),
    VOID("VOI"),
    ABORT("ABR"),
    PRE_AUTH("AUT"),
    SERVICE("SRV"),
    JRN("JRN");

    private final String value;

    public String getValue() {
        return value;
    }

    MessageId(String value) {
        this.value = value;
    }

    /**
     * Returns null for null or empty input and for a code no constant carries; "pur" and "PUR"
     * both give PAYMENT.
     */
    public static MessageId findByValue(String value) {
        if (TextUtils.isEmpty(value)) return null;
        for (MessageId m : values()) {
            if (m.value.equalsIgnoreCase(value)) {
                return m;
            }
        }
        return null;
    }
}

package com.solrelor.register.components.enums;

import com.solrelor.register.R;

/**
 * Codes stored instead of a rate: -2 undefined, -1 without VAT (as SpecialVat).
 */
public enum Vat {
    UNDEFINED(-2, R.string.tax_undefined),
    NO(-1, R.string.tax_no);

    private final int value;
    private final int name;

    Vat(int value, int name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public int getName() {
        return name;
    }

    /**
     * Any other value gives UNDEFINED.
     */
    public static Vat fromValue(int value) {
        for (Vat vat : values()) {
            if (vat.value == value) {
                return vat;
            }
        }
        return UNDEFINED;
    }
}

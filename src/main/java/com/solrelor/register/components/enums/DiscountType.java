package com.solrelor.register.components.enums;

/**
 * The code is the tab position of the discount pager: percent first, amount second.
 */
public enum DiscountType {
    TYPE_PERCENT(0),
    TYPE_AMOUNT(1);

    private final int code;

    DiscountType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static DiscountType getByCode(int code) {
        for (DiscountType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}

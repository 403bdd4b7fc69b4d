package com.zentano.sdk.model.enums;

/** Kinds of address document the SDK treats apart; code is the server's name. */
public enum AddressCategory {
    ADDRESS_OTHER("other");

    public final String code;

    AddressCategory(String code) {
        this.code = code;
    }

    public static AddressCategory fromCode(String code) {
        for (AddressCategory category : values()) {
            if (category.code.equals(code)) return category;
        }
        return null;
    }
}

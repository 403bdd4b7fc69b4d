package com.zentano.sdk.model.enums;

public enum AddressCategory {
    ADDRESS_OTHER;

    public static Object fromCode(String a0) {
        return null;
    }
}

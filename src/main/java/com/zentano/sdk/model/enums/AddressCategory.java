package com.zentano.sdk.model.enums;

public enum AddressCategory {
    ADDRESS_OTHER;

    public static AddressCategory fromCode(String a0) {
        return null;
    }
}

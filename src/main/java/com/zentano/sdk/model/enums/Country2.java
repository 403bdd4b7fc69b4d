package com.zentano.sdk.model.enums;

/** Countries the offline mock fills its data with. */
public enum Country2 {
    GB("GB"), AD("AD");

    private final String code;

    Country2(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package com.solrelor.register.drivers.sunmi.util;

/**
 * Font sizes, each holding the float code passed as the font size; TEXT_20 holds 21.
 */
public enum TextSize {
    TEXT_15(15), TEXT_20(21), TEXT_25(25);

    final float code;

    TextSize(int code) {
        this.code = code;
    }

    public float getCode() {
        return code;
    }
}

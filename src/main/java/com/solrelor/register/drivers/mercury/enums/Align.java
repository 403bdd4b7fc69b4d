/*
 * Maps numeric alignment codes to alignment constants and back, with getByCode scanning all values
 * in order.
 */
package com.solrelor.register.drivers.mercury.enums;

public enum Align {

    LEFT(1),
    CENTER(2),
    RIGHT(3);

    private final int code;

    Align(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Align getByCode(int code) {
        Align align = null;
        for (Align temp :
                values()) {
            if (temp.getCode() == code) {
                align = temp;
                break;
            }
        }

        // Any unmatched code, such as 0 or 4, falls back to LEFT.
        return align == null ? LEFT : align;
    }
}

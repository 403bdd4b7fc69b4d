/*
 * Maps numeric text decoration codes to decoration constants and back, with getByCode scanning all
 * values in order.
 */
package com.solrelor.register.drivers.mercury.enums;

public enum  Decoration {

    NONE(0),
    BOLD(1),
    ITALIC(2);

    private final int code;

    Decoration(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Decoration getByCode(int code) {
        Decoration decoration = null;
        for (Decoration temp : values()) {
            if (temp.getCode() == code) {
                decoration = temp;
                break;
            }
        }

        // Any unmatched code, such as 3 or -1, resolves to NONE.
        return decoration == null ? NONE : decoration;
    }
}

/*
 * Maps fiscal tag names to their numeric codes. getByCode finds a tag by a linear scan and returns
 * null when no code matches.
 */
package com.solrelor.register.ibox;

public enum Tag {
    Title(1030)
    , Price(1079)
    , Quantity(1023)
    , Vat(1199)
    , ItemProperty(1212)
    , PaymentProperty(1214);
    private final int code;

    Tag(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Tag getByCode(int code) {
        for (Tag tag : Tag.values()) {
            if (tag.getCode() == code) {
                return tag;
            }
        }
        return null;
    }
}

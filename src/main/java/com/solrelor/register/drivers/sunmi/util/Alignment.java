/*
 * Text alignment whose code is its position (Left 0, Center 1, Right 2), plus an index lookup into
 * Align that falls back to Left.
 */
package com.solrelor.register.drivers.sunmi.util;

import com.solrelor.register.drivers.mspos.enums.Align;

public enum Alignment {
    Left,
    Center,
    Right;

    public int getCode() {
        return this.ordinal();
    }

    public static Align getByCode(int cod) {
        if (cod >= 0 && cod < Align.values().length) {
            return Align.values()[cod];
        }
        return Align.Left;
    }
}

/*
 * Maps integer codes, or their string forms, to nomenclature kinds and converts each kind to its
 * ProductType counterpart. Lookups return null when nothing matches, unlike ProductType, which
 * falls back to UNDEFINE.
 */
package com.solrelor.register.components.enums;

import android.text.TextUtils;

import com.privevex.common.util.Util;

public enum NomenclatureType {
    All(0),
    PRODUCT(1),
    SERVICE(2),
    // 3 - discount
    SET(4);

    private final int code;

    NomenclatureType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /**
     * Linear scan over values(). Code 3 has no constant, so getByCode(3) returns null, as does any
     * other unlisted code.
     */
    public static NomenclatureType getByCode(int code) {
        NomenclatureType result = null;

        for (NomenclatureType nt : values()) {
            if (nt.code == code) {
                result = nt;
                break;
            }
        }

        return result;
    }

    public static NomenclatureType getByCode(String code) {
        if (TextUtils.isEmpty(code)) return null;

        // -1 is the fallback given to Util.getIntFromString. No constant has code -1, so that
        // fallback also ends as null.
        return getByCode(Util.getIntFromString(code, -1));
    }

    public ProductType getProductType() {
        switch (this) {
            case PRODUCT:
                return ProductType.PRODUCT1;
            case SERVICE:
                return ProductType.SERVICE;
            case SET:
                return ProductType.SET;
            default:
                // All is the only constant left, and it has no ProductType, so it yields null.
                return null;
        }
    }
}

/*
 * Two special taxation modes, each with an integer code and a name string resource. toString
 * resolves that resource on each call, and unknown codes fall back to INCLUDE.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import java.util.Arrays;
import java.util.List;

public enum SpecialTaxationType {
    INCLUDE(1, R.string.special_taxation_type_include),
    ADD(2, R.string.special_taxation_type_add);

    private final int code;
    private final int nameRes;

    SpecialTaxationType(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    public int getCode () {
        return code;
    }

    public int getNameRes () {
        return nameRes;
    }

    @Override
    public String toString() {
        return Util.getString(getNameRes());
    }

    public static List<SpecialTaxationType> getList () {
        // values() returns a fresh array on each call, so each call gives a new list.
        // Arrays.asList makes that list fixed-size.
        return Arrays.asList(SpecialTaxationType.values());
    }

    public static SpecialTaxationType getByCode (int code) {
        SpecialTaxationType result = null;
        for (SpecialTaxationType type : values()) {
            if (type.getCode() == code) {
                result = type;
                break;
            }
        }
        // Any code other than 1 or 2 resolves to INCLUDE.
        if (result == null) {
            result = INCLUDE;
        }
        return result;
    }
}

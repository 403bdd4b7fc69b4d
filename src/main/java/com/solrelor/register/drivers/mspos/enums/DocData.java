/*
 * Two-state flag, code 0 or 1, telling whether document data has been acquired; it has no display
 * label.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

public enum DocData {
    NoData(0),
    DataAcquired(1);

    private final int code;

    DocData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 1, negatives included, resolves to NoData.
     */
    @NonNull
    public static DocData getByCode(int code) {
        DocData res = null;
        for (DocData value : DocData.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = NoData;
        }
        return res;
    }
}

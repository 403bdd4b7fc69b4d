/*
 * Converts correction operation codes 1 to 4 (sell, sell refund, buy, buy refund) to constants and
 * back, with labels from string resources.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum CorrectionOperationType {
    SELL(1, R.string.correction_operation_type_sell_name),
    SELL_REFUND(2, R.string.correction_operation_type_sell_refund_name),
    BUY(3, R.string.correction_operation_type_buy_name),
    BUY_REFUND(4, R.string.correction_operation_type_buy_refund_name);

    private final int code;
    private final int nameId;

    CorrectionOperationType(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return (nameId == 0) ? "" : Util.getString(nameId);
    }

    /**
     * Searches values() one by one. Code 0, negative codes and any code above 4 return SELL, so
     * callers never get null.
     */
    @NonNull
    public static CorrectionOperationType getByCode(int code) {
        CorrectionOperationType res = null;
        for (CorrectionOperationType value : CorrectionOperationType.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = SELL;
        }
        return res;
    }

    /**
     * Returns the localized label, so printing a constant shows its name rather than its
     * identifier.
     */
    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}

/*
 * Tells cash put into the drawer (code 1) from cash taken out (code 2). Its label resources are
 * the same ones RecType uses for PAY_IN and PAY_OUT.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Тип операции с ящиком
 */
public enum DrawerOperationType {
    INSERTION(1, R.string.drawer_operation_type_insertion),
    WITHDRAWAL(2, R.string.drawer_operation_type_withdrawal);

    private final int code;
    private final int nameId;

    DrawerOperationType(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    /**
     * Code 0 and any value other than 1 or 2 resolve to INSERTION, so the result is never null.
     */
    @NonNull
    public static DrawerOperationType getByCode(int code) {
        DrawerOperationType res = null;
        for (DrawerOperationType value : DrawerOperationType.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = INSERTION;
        }
        return res;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return (nameId == 0) ? "" : Util.getString(nameId);
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}

/*
 * Lists reasons for a cash drawer operation under codes 0 to 5, from OTHER through SALARY, each
 * with a label from string resources. getByCode turns a numeric code into a constant, and getName
 * or toString turn it back into text.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Причина операции с ящиком
 */
public enum DrawerOperationReason {
    OTHER(0, R.string.drawer_operation_reason_other),
    COLLECTION(1, R.string.drawer_operation_reason_collection),
    PAYMENT_TO_SUPPLIERS(2, R.string.drawer_operation_reason_payment_to_suppliers),
    PAYMENT_FOR_SERVICES(3, R.string.drawer_operation_reason_payment_for_services),
    RENT(4, R.string.drawer_operation_reason_rent),
    SALARY(5, R.string.drawer_operation_reason_salary);

    private final int code;
    private final int nameId;

    DrawerOperationReason(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    /**
     * The lookup compares getCode() values, not positions, so it stays correct if the constants
     * are reordered. Unmatched codes fall back to OTHER.
     */
    @NonNull
    public static DrawerOperationReason getByCode(int code) {
        DrawerOperationReason res = null;
        for (DrawerOperationReason value : DrawerOperationReason.values()) {
            if (value.getCode() == code) {
                res = value;
                break;
            }
        }
        if (res == null) {
            res = OTHER;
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

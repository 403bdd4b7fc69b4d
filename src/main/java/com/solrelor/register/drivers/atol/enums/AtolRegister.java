/*
 * Lists register identifiers by their integer code and finds the constant that owns a given code.
 */
package com.solrelor.register.drivers.atol.enums;

public enum AtolRegister {
    ATOL_PAYMENT_SUM(0x03),
    ATOL_PAY_IN_SUM_CASH(0x04),
    ATOL_PAY_OUT_SUM_CASH(0x05),
    ATOL_CASH_SUM_IN_KKT(0x0A),
    ATOL_CURRENT_DATE(0x11),
    ATOL_SESSION_DATA(0x12),
    ATOL_KKM_DATA(0x13),
    ATOL_SESSION_NUMBER(0x15),
    ATOL_FACTORY_NUMBER(0x16),
    ATOL_FISCAL_PARAMS(0x1B),
    ATOL_OFD_ERROR(0x2B),
    ATOL_OFD_COUNT(0x2C),
    ATOL_FISCAL_STORAGE(0x2F),
    ATOL_LAST_FISCAL_DOC_DATA(0x33);

    private final int mCode;

    AtolRegister(int c) {
        mCode = c;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Returns the constant whose code equals the argument, or null when none does, so callers must
     * check for null; for example 0x11 gives ATOL_CURRENT_DATE and 0x01 gives null.
     */
    public static AtolRegister getByCode(int code) {
        AtolRegister result = null;
        for (AtolRegister at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        return result;
    }
}

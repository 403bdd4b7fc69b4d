/*
 * Names a few negative device error codes and maps a raw integer code back to its constant.
 */
package com.solrelor.register.drivers.atol.enums;

public enum AtolErrorCode {
    EC_16_NOT_SUPPORTED_IN_CURRENT_MODE(-16),
    EC_3801_CHECK_CLOSED(-3801),
    EC_3800_NO_MONEY(-3800),
    EC_3821_CHECK_OPENED(-3821),
    EC_3893_ERROR_COMMIT_SET_DATE_AGAIN(-3893);

    private final int mCode;

    AtolErrorCode(int c) { mCode = c; }

    public int getCode() {
        return mCode;
    }

    /**
     * Scans the constants for an exact match; any unmatched code, such as 0 or -1, yields
     * EC_3801_CHECK_CLOSED rather than null.
     */
    public static AtolErrorCode getByCode(int code) {
        AtolErrorCode result = null;
        for (AtolErrorCode at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        if (result == null) result = AtolErrorCode.EC_3801_CHECK_CLOSED;
        return result;
    }
}

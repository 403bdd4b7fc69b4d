/*
 * Identifies text settings by purpose number, with NULL (-1) returned for numbers that match none.
 */
package com.solrelor.register.drivers.atol.enums;

public enum PurposeTypeString {
    NULL(-1),
    /**
     * Only STAFF_1_NAME and STAFF_28_NAME are listed, so codes 90 to 115 resolve to NULL.
     */
    STAFF_1_NAME(89), STAFF_28_NAME(116),
    ADMINISTRATOR_NAME(117), SYSTEM_ADMINISTRATOR_NAME(118),
    WIFI_NAME(259), WIFI_PASSWORD(260),
    OFD_LOGIN(254), OFD_PASSWORD(255), OFD_ADDRESS(256), OFD_DNS_API(257);

    final int mCode;

    PurposeTypeString(int c) {
        mCode = c;
    }

    public int getCode() {
        return mCode;
    }

    public static PurposeTypeString getByCode(int code) {
        PurposeTypeString result = null;
        for (PurposeTypeString at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        if (result == null) result = NULL;
        return result;
    }
}

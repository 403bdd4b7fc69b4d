/*
 * Numbers the channel kinds from 0 to 5 and resolves a raw code back to its constant.
 */
package com.solrelor.register.drivers.atol.enums;

public enum OfdChannelPurposeValue {
    Undef(0),
    EoU(1),
    Ethernet(2),
    WiFi(3),
    GSM(4),
    EoRS(5);

    final int mCode;

    OfdChannelPurposeValue(int c) {
        mCode = c;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Unknown codes, such as 6 or -1, resolve to Undef, which is also the constant for code 0.
     */
    public static OfdChannelPurposeValue getByCode(int code) {
        OfdChannelPurposeValue result = null;
        for (OfdChannelPurposeValue at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        if (result == null) result = Undef;
        return result;
    }
}

/*
 * Receipt direction for a correction, sell or buy, each with an explicit numeric code (1 and 2), a
 * localized name and a fixed external string.
 */
package com.solrelor.register.drivers.correction;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum RecType {
    SELL(1, R.string.rec_type_sell_name),
    BUY(2, R.string.rec_type_buy_name);

    private final int code;
    private final int nameId;

    RecType(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
    }

    /**
     * Explicit code, not the ordinal: SELL is 1 here but ordinal 0, and the ordinal is what
     * CorrectionData writes to a Parcel.
     */
    public int getCode() {
        return code;
    }

    public String getName() {
        if (nameId == 0) {
            return "";
        }
        return Util.getString(nameId);
    }

    public String getAtolValue() {
        return this == SELL ? "sellCorrection" : "buyCorrection";
    }

    /**
     * Linear search over the constants by code; any unmatched code falls back to SELL, e.g. 2
     * gives BUY while 0 or 3 give SELL.
     */
    public static RecType getByCode(int code) {
        RecType[] types = values();
        int length = types.length;
        RecType recType = null;

        for (int i = 0; i < length; ++i) {
            RecType type = types[i];
            if (type.getCode() == code) {
                recType = type;
                break;
            }
        }
        if (recType == null) {
            recType = SELL;
        }
        return recType;
    }

    @Override
    public String toString() {
        return getName();
    }
}

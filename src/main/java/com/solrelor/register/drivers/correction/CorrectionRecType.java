/*
 * Two correction kinds, each with a localized display name and a fixed external string, self or
 * instruction; the numeric code is simply the ordinal.
 */
package com.solrelor.register.drivers.correction;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum CorrectionRecType {
    INDEPENDENT(R.string.correction_rec_type_independent),
    BY_ORDER(R.string.correction_rec_type_by_order);

    private final int nameId;

    CorrectionRecType(int nameId) {
        this.nameId = nameId;
    }

    public int getCode() {
        return ordinal();
    }

    public String getName() {
        if (nameId == 0) {
            return "";
        }
        return Util.getString(nameId);
    }

    public String getAtolValue() {
        return this == INDEPENDENT ? "self" : "instruction";
    }

    /**
     * Out-of-range codes fall back to INDEPENDENT, e.g. getByCode(1) gives BY_ORDER while 7 or -1
     * give INDEPENDENT.
     */
    public static CorrectionRecType getByCode(int code) {
        if (code < 0 || code >= values().length) {
            return INDEPENDENT;
        }
        return values()[code];
    }

    @Override
    public String toString() {
        // Returns the localized name, so string concatenation shows translated text.
        return getName();
    }
}

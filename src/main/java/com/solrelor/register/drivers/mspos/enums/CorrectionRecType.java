/*
 * Names the two kinds of correction receipt; each one's numeric code is its position in the
 * declaration.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum CorrectionRecType {
    INDEPENDENT(R.string.correction_rec_type_independent),
    BY_ORDER(R.string.correction_rec_type_by_order);

    private final int nameId;

    CorrectionRecType(int nameId) {
        this.nameId = nameId;
    }

    /**
     * The code is ordinal(), so INDEPENDENT is 0 and BY_ORDER is 1. Reordering the constants
     * changes the codes.
     */
    public int getCode() {
        return ordinal();
    }

    public String getName() {
        return (nameId == 0) ? "" : Util.getString(nameId);
    }

    /**
     * Indexes values() after a bounds check, so negative or too-large codes give INDEPENDENT.
     */
    @NonNull
    public static CorrectionRecType getByCode(int code) {

        if (code >= 0 && code < CorrectionRecType.values().length) {
            return CorrectionRecType.values()[code];
        }
        else {
            return INDEPENDENT;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}

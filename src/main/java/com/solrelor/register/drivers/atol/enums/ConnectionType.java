/*
 * Lists connection types with an integer code and an Android string resource, and turns a code
 * back into a type.
 */
package com.solrelor.register.drivers.atol.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum ConnectionType {
    SIMPLE(1, R.string.connection_type_simple),
    NOT_SAFE(2, R.string.connection_type_not_safe),
    ALTERNATIVE(3, R.string.connection_type_alternative);

    private final int mCode;
    private final int mStringRes;

    ConnectionType(int code, int stringRes) {
        mCode = code;
        mStringRes = stringRes;
    }

    public int getCode() {
        return mCode;
    }

    public int getStringRes() {
        return mStringRes;
    }

    /**
     * Any code outside 1 to 3 falls back to SIMPLE, so the result is never null.
     */
    public static ConnectionType getByCode(int code) {
        ConnectionType result = null;
        for (ConnectionType at : values()) {
            if (at.getCode() == code) {
                result = at;
                break;
            }
        }
        if (result == null) result = ConnectionType.SIMPLE;
        return result;
    }

    /**
     * Returns the text resolved from the string resource through Util.getString, not the constant
     * name.
     */
    @Override
    public String toString() {
        return Util.getString(getStringRes());
    }
}

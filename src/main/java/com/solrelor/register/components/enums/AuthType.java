/*
 * Two authorization kinds keyed by integer code; getByCode maps 1 and 2 to them and any other
 * code, such as 0, to TYPE_SIGN.
 */
package com.solrelor.register.components.enums;

public enum AuthType {
    TYPE_SIGN(1), TYPE_PIN_CODE(2);

    private final int mCode;

    AuthType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public static AuthType getByCode(int code) {
        AuthType serviceType = null;
        for (AuthType type : AuthType.values()) {
            if (type.getCode() == code) {
                serviceType = type;
                break;
            }
        }
        return (serviceType == null ? TYPE_SIGN : serviceType);
    }
}

/*
 * Maps identity document kinds to the server's codes and back.
 */
package com.zentano.sdk.model.enums;

/** Kinds of identity document; code is the server's name. */
public enum DocumentType {
    IDENTITY_INTERNATIONAL_PASSPORT("passport"), IDENTITY_ID_CARD("idCard"), IDENTITY_DRIVERS_LICENSE("driversLicense");

    public final String code;

    DocumentType(String code) {
        this.code = code;
    }

    /**
     * Compares codes exactly and case-sensitively; an unknown or null code gives null.
     */
    public static DocumentType fromCode(String code) {
        for (DocumentType type : values()) {
            if (type.code.equals(code)) return type;
        }
        return null;
    }
}

/*
 * Maps fiscal property names to fixed integer codes, exposed through getCode. The lone semicolon
 * closes the constant list so the field and constructor can follow.
 */
package com.solrelor.register.drivers.atol.enums;

public enum FiscalPropertyNumber {
    OPERATOR_NAME(1021),
    OPERATOR_PERSONAL_ID(1203),
    CLIENT_EMAIL(1008),
    OFD_EMAIL(1117),
    CORRECTION_CORRECTION_TYPE(1173),
    CORRECTION_REASON_SECTION(1174),
    CORRECTION_REASON_DOC_NAME(1177),
    CORRECTION_REASON_DOC_DATE(1178),
    CORRECTION_REASON_DOC_NUMBER(1179),

    ;

    final int code;

    FiscalPropertyNumber(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

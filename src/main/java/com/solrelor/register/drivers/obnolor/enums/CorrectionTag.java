/*
 * Enumerates the operator, email, correction-type and correction-reason fields of a correction
 * document, each bound to a fixed numeric tag code that getCode returns.
 */
package com.solrelor.register.drivers.obnolor.enums;

public enum CorrectionTag {

    OPERATOR_NAME(1021),

    CLIENT_EMAIL(1008),

    OFD_EMAIL(1117),

    CORRECTION_CORRECTION_TYPE(1173),

    CORRECTION_REASON_SECTION(1174),

    CORRECTION_REASON_DOC_NAME(1177),

    CORRECTION_REASON_DOC_DATE(1178),

    CORRECTION_REASON_DOC_NUMBER(1179);

    final int code;

    CorrectionTag(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.solrelor.register.drivers.mspos.enums;

/**
 * Тип документа, открытого в ФН. NoDoc (0) means none is open.
 */
public enum CurrentDoc {
    NoDoc(0), Registration(1), ShiftOpen(2), Receipt(4), ShiftClose(8), Correction(0x13);

    private final int code;

    CurrentDoc(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

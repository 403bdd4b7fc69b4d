package com.solrelor.register.drivers.mspos.enums;

/**
 * Состояние чека в ККТ. Closed (0) means no receipt is open.
 */
public enum RecState {
    Closed(0), Opened(1), Payment(2);

    private final int code;

    RecState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

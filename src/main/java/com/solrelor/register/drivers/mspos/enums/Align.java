package com.solrelor.register.drivers.mspos.enums;

/**
 * Выравнивание строки. The code sent to the device is the ordinal: Left 0, Center 1, Right 2.
 */
public enum Align {
    Left, Center, Right;

    public int getCode() {
        return ordinal();
    }
}

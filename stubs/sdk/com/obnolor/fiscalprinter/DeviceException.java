package com.obnolor.fiscalprinter;

/**
 * Stands in for the Obnolor fiscal printer library's device error
 * (com.obnolor.fiscalprinter.DeviceException): the device's error code and its text.
 */
public class DeviceException extends Exception {
    private final int code;

    public DeviceException(int code, String text) {
        super(text);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

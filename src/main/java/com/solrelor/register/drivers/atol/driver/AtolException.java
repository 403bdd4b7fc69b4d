package com.solrelor.register.drivers.atol.driver;

import com.solrelor.register.drivers.exceptions.PrinterException;

/**
 * An error the ATOL driver reported: its result code and description.
 */
public class AtolException extends PrinterException {
    private final int code;

    public AtolException() {
        this(0, null);
    }

    public AtolException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.obnolor.jpos.fiscalprinter;

import com.obnolor.fiscalprinter.DeviceException;

import jpos.JposConst;
import jpos.JposException;

/**
 * Stands in for the Obnolor JavaPOS service's error mapping
 * (com.obnolor.jpos.fiscalprinter.JposExceptionHandler): a device error becomes an extended
 * JposException carrying the device's code.
 */
public class JposExceptionHandler {
    public static JposException getJposException(DeviceException e) {
        return new JposException(JposConst.JPOS_E_EXTENDED, e.getCode(), e.getMessage());
    }
}

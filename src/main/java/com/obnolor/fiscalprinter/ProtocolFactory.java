/*
 * Builds the printer protocol object selected by protocolType in the parameters, binds it to the
 * given port and copies in the timing and retry limits that protocol accepts. Each call returns a
 * new, unshared instance, and any value other than 0, 1 or 2 fails before a port is used.
 */
package com.obnolor.fiscalprinter;

import com.obnolor.fiscalprinter.port.PrinterPort;
import com.obnolor.jpos.fiscalprinter.FptrParameters;

public final class ProtocolFactory {
    private ProtocolFactory() {
    }

    public static PrinterProtocol getProtocol(FptrParameters params,
            PrinterPort printerPort) throws Exception {
        // The value maps 0 to PrinterProtocol_1, 1 to PrinterProtocol_2 and 2 to
        // PrinterProtocol_1_1; the cases are not in numeric order, so read the labels rather than
        // the order.
        switch (params.protocolType) {
            case 0: {
                PrinterProtocol_1 p = new PrinterProtocol_1(printerPort);
                p.setByteTimeout(params.getByteTimeout());
                p.setMaxEnqNumber(params.maxEnqNumber);
                p.setMaxNakCommandNumber(params.maxNakCommandNumber);
                p.setMaxNakAnswerNumber(params.maxNakAnswerNumber);
                p.setMaxAckNumber(params.maxAckNumber);
                p.setMaxRepeatCount(params.maxRepeatCount);
                return p;
            }
            case 2:
            {
                // Only the byte timeout is configured here; the retry settings in the parameters
                // are not applied to this protocol.
                PrinterProtocol_1_1 p = new PrinterProtocol_1_1(printerPort);
                p.setByteTimeout(params.getByteTimeout());
                return p;
            }
            case 1:
            {
                PrinterProtocol_2 p = new PrinterProtocol_2(printerPort);
                p.setByteTimeout(params.getByteTimeout());
                p.setMaxRepeatCount(params.maxRepeatCount);
                return p;
            }
            default: {
                throw new Exception("Invalid protocolType parameter value");
            }
        }
    }
}

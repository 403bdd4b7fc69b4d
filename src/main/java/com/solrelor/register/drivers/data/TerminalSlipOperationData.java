/*
 * Holds a terminal slip to print, together with the electronic-only flag passed to the base
 * constructor.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.drivers.slip.TerminalSlipPrintable;

public class TerminalSlipOperationData extends OperationParams {
    private TerminalSlipPrintable terminalSlip;

    public TerminalSlipOperationData(TerminalSlipPrintable terminalSlip, boolean onlyElectronicDocument) {
        super(onlyElectronicDocument);
        this.terminalSlip = terminalSlip;
    }

    public TerminalSlipPrintable getTerminalSlip() {
        return terminalSlip;
    }
}

/*
 * Prints a refund receipt through the buy receipt flow, changing only three things: the receipt
 * type code, taxation read from the printable document, and an empty discount step so no discount
 * is printed.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;

public class RefundWrapper extends BuyWrapper {

    public RefundWrapper(ReceiptOperationData operationData) {
        super(operationData);
    }

    @Override
    protected int getTaxationForOperation() {
        return getPrintableDocument().getTaxation();
    }

    @Override
    protected int getFiscalReceiptType() {
        return 102;
    }

    @Override
    protected void printDiscountIfNeed(ObnolorDriver printer) throws Exception {
    }

}

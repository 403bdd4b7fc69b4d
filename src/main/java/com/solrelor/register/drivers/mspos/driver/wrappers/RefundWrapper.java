/*
 * Prints a sale refund using the whole receipt flow of BuyWrapper, changing only the receipt type
 * and where the taxation code comes from.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.mspos.enums.RecType;

public class RefundWrapper extends BuyWrapper {

    public RefundWrapper(ReceiptOperationData operationData) {
        super(operationData);
    }

    @Override
    protected RecType getRecType() {
        return RecType.SELL_REFUND;
    }

    @Override
    protected int getTaxationForOperation() {
        return getPrintableDocument().getTaxation();
    }
}

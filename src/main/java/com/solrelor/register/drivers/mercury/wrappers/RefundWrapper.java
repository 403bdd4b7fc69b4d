/*
 * Receipt wrapper that reuses BuyWrapper and overrides two hooks: the calculation type, set to
 * INCOMING_RETURN, and where taxation comes from.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.drivers.data.ReceiptOperationData;

import ru.telrotor.cashbox.sdk.domain.enums.CalculationType;

public class RefundWrapper extends BuyWrapper {

    public RefundWrapper(ReceiptOperationData baseOperationData) {
        super(baseOperationData);
    }

    @Override
    protected CalculationType getCalculationType() {
        return CalculationType.INCOMING_RETURN;
    }

    @Override
    protected int getTaxationForOperation() {
        // Uses the taxation stored on the wrapped printable document.
        return getPrintableDocument().getTaxation();
    }
}

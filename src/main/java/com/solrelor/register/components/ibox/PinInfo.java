/*
 * Signals the PIN steps with one class for both the request and the entered notice. The two cases
 * are told apart by the type code that each factory method passes in.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.components.enums.CardPaymentState;

public class PinInfo extends IboxInfo {

    /**
     * Protected, so code outside the package and its subclasses must use the factories, which pass
     * only the two PIN codes.
     */
    protected PinInfo(int type) {
        super(type);
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        // A request maps to PIN; the entered case returns to PROCESS_PAYMENT.
        if(getInfoType() == TYPE_PIN_REQUEST) {
            return CardPaymentState.PIN;
        } else {
            return CardPaymentState.PROCESS_PAYMENT;
        }
    }

    public static PinInfo createPinRequestInfo() {
        return new PinInfo(TYPE_PIN_REQUEST);
    }

    public static PinInfo createPinEnteredInfo() {
        return new PinInfo(TYPE_PIN_ENTERED);
    }

    @Override
    public String getMessage() {
        return "";
    }
}

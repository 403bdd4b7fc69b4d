/*
 * Boolean message event with the PAYMENT_CANCELED code and a printed flag, marked sticky when
 * constructed.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

public class PaymentCanceledMessageEvent extends BooleanMessageEvent {

    public PaymentCanceledMessageEvent(boolean isPrinted) {
        super(MessageEventCode.PAYMENT_CANCELED, isPrinted);
        setSticky(true);

    }

}

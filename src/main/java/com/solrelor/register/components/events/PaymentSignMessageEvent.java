/*
 * Sticky document message event with the PAYMENT_SIGN code, keyed by the storno document hash
 * passed in.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

public class PaymentSignMessageEvent extends DocumentMessageEvent {

    public PaymentSignMessageEvent(long stornoDocumentHash) {
        super(MessageEventCode.PAYMENT_SIGN, stornoDocumentHash);
        setSticky(true);

    }

}

/*
 * Sticky document message event with the PAYMENT_SUCCESS code, keyed by the document hash passed
 * in.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

public class PaymentSuccessMessageEvent extends DocumentMessageEvent {

    public PaymentSuccessMessageEvent(long document_hash) {
        super(MessageEventCode.PAYMENT_SUCCESS, document_hash);
        setSticky(true);

    }

}

/*
 * Sticky document message event with the PAYMENT_INTERRUPTED code, keyed by the given Document's
 * hash; a null document throws NullPointerException.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Document;

public class PaymentInterruptedMessageEvent extends DocumentMessageEvent {

    public PaymentInterruptedMessageEvent(Document document) {
        super(MessageEventCode.PAYMENT_INTERRUPTED, document.getDocument_hash());
        setSticky(true);

    }

}

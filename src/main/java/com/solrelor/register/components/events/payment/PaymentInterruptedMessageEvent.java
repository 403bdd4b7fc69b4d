/*
 * Sticky PAYMENT_INTERRUPTED event built from a Document; it keeps only the document's hash, which
 * it passes to DocumentMessageEvent, and a null document throws NullPointerException.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.dao.Document;

public class PaymentInterruptedMessageEvent extends DocumentMessageEvent {
	public PaymentInterruptedMessageEvent(Document document) {
		super(MessageEventCode.PAYMENT_INTERRUPTED, document.getDocument_hash());
		setSticky(true);
	}
}

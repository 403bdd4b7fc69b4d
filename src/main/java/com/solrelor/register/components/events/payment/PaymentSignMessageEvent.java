/*
 * Sticky PAYMENT_SIGN event that carries a document hash through DocumentMessageEvent, with the
 * hash supplied directly by the caller.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;

public class PaymentSignMessageEvent extends DocumentMessageEvent {
	public PaymentSignMessageEvent(long document_hash) {
		super(MessageEventCode.PAYMENT_SIGN, document_hash);
		setSticky(true);
	}
}

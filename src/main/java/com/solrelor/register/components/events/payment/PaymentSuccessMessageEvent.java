/*
 * Sticky PAYMENT_SUCCESS event that carries a document hash through DocumentMessageEvent, with the
 * hash supplied directly by the caller.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;

public class PaymentSuccessMessageEvent extends DocumentMessageEvent {
	public PaymentSuccessMessageEvent(long document_hash) {
		super(MessageEventCode.PAYMENT_SUCCESS, document_hash);
		setSticky(true);
	}
}

/*
 * Sticky document-hash event that uses the same PAYMENT_SUCCESS code as
 * PaymentSuccessMessageEvent, so only the class tells the two apart.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;

public class SyriniaSuccessMessageEvent extends DocumentMessageEvent {
	public SyriniaSuccessMessageEvent(long document_hash) {
		super(MessageEventCode.PAYMENT_SUCCESS, document_hash);
		setSticky(true);
	}
}

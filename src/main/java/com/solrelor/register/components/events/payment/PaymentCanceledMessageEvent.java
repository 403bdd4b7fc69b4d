/*
 * Sticky PAYMENT_CANCELED event whose boolean payload, kept by BooleanMessageEvent, tells
 * listeners whether a status change is needed.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.BooleanMessageEvent;

public class PaymentCanceledMessageEvent extends BooleanMessageEvent {
	public PaymentCanceledMessageEvent(boolean isChangeStatusNeeded) {
		super(MessageEventCode.PAYMENT_CANCELED, isChangeStatusNeeded);
		setSticky(true);
	}
}

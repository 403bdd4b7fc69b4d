/*
 * Sticky event with code UPDATE_ORDER_DETAIL that carries one orderProcessingStatus value, set
 * once in the constructor and only readable afterwards.
 */
package com.solrelor.register.components.events.orders;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;

public class UpdateOrderDetailMessageEvent extends MessageEvent {
	private final long orderProcessingStatus;

	public UpdateOrderDetailMessageEvent(long orderProcessingStatus) {
		super(MessageEventCode.UPDATE_ORDER_DETAIL);
		setSticky(true);
		this.orderProcessingStatus = orderProcessingStatus;
	}

	public long getOrderProcessingStatus() {
		return orderProcessingStatus;
	}
}

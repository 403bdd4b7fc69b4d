/*
 * Event with no payload beyond its code UPDATE_ORDER_STATUS, and, unlike the order detail event,
 * it is not marked sticky.
 */
package com.solrelor.register.components.events.orders;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;

public class UpdateOrdersContentMessageEvent extends MessageEvent {
	public UpdateOrdersContentMessageEvent() {
		super(MessageEventCode.UPDATE_ORDER_STATUS);
	}
}

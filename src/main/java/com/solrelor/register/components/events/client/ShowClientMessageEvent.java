/*
 * Client event whose code is always SHOW_CLIENT, so callers supply only the LoyalClient it
 * carries.
 */
package com.solrelor.register.components.events.client;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.LoyalClient;

public class ShowClientMessageEvent extends ClientMessageEvent {
    public ShowClientMessageEvent(LoyalClient loyalClient) {
        super(MessageEventCode.SHOW_CLIENT, loyalClient);
    }
}

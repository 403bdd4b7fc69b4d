/*
 * Client event whose code is always CLIENT_DELETED, so callers supply only the LoyalClient it
 * carries.
 */
package com.solrelor.register.components.events.client;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.LoyalClient;

public class DeleteClientMessageEvent extends ClientMessageEvent {
    public DeleteClientMessageEvent(LoyalClient loyalClient) {
        super(MessageEventCode.CLIENT_DELETED, loyalClient);
    }
}

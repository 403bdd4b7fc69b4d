/*
 * Client event whose code is always CLIENT_UPDATED, so callers supply only the LoyalClient it
 * carries.
 */
package com.solrelor.register.components.events.client;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.LoyalClient;

public class UpdateClientMessageEvent extends ClientMessageEvent {
    public UpdateClientMessageEvent(LoyalClient loyalClient) {
        super(MessageEventCode.CLIENT_UPDATED, loyalClient);
    }
}

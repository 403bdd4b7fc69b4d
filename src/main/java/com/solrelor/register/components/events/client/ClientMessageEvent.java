/*
 * Base for client message events: it pairs a MessageEventCode, passed up to MessageEvent, with the
 * LoyalClient that the event concerns, and each subclass fixes the code.
 */
package com.solrelor.register.components.events.client;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.LoyalClient;

public class ClientMessageEvent extends MessageEvent {
    protected LoyalClient loyalClient;

    public ClientMessageEvent(MessageEventCode eventCode, LoyalClient loyalClient) {
        super(eventCode);
        // This goes through the setter, so a subclass that overrides setLoyalClient also sees the
        // value given to the constructor.
        setLoyalClient(loyalClient);
    }

    public LoyalClient getLoyalClient() {
        return loyalClient;
    }

    public void setLoyalClient(LoyalClient loyalClient) {
        this.loyalClient = loyalClient;
    }

}

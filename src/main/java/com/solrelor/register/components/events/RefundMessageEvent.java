package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

/**
 * Сигнал о запрощенного возрата денег клиенту
 */
public class RefundMessageEvent extends MessageEvent {
    /**
     * Carries no payload; the code alone signals the start of a refund or cancel.
     */
    public RefundMessageEvent() {
        super(MessageEventCode.START_REFUND_OR_CANCEL);
    }
}

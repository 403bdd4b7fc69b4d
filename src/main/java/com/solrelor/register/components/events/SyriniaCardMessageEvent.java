/*
 * Event that carries one SyriniaCard under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.syrinia.card_common.data.SyriniaCard;

/**
 * Служит для отсылки EventBus сигнала с картой Syrinia
 */
public class SyriniaCardMessageEvent extends MessageEvent {
    protected SyriniaCard syriniaCard;

    /**
     * The card stays null until setCard is called.
     */
    public SyriniaCardMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public SyriniaCardMessageEvent(MessageEventCode messageCode, SyriniaCard syriniaCard) {
        super(messageCode);
        setCard(syriniaCard);
    }

    public SyriniaCard getCard() {
        return syriniaCard;
    }

    public void setCard(SyriniaCard syriniaCard) {
        // Stores the reference as given, so changes to the same card object show through the
        // event.
        this.syriniaCard = syriniaCard;
    }
}

/*
 * Reuses EventInfo with WAITING_FOR_CARD as its event but overrides both mappings. The state
 * becomes WAIT_CARD_REPEAT instead of WAIT_CARD, and the message is the caller's text instead of
 * the parent's empty text. getReaderEvent still returns WAITING_FOR_CARD.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.components.enums.CardPaymentState;

import ibox.pro.sdk.external.PaymentController;

public class WaitCardRepeatEventInfo extends EventInfo {

    final String mMessage;

    public WaitCardRepeatEventInfo(String message) {
        super(PaymentController.ReaderEvent.WAITING_FOR_CARD);
        mMessage = message;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.WAIT_CARD_REPEAT;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

}

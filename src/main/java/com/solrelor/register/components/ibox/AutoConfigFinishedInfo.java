/*
 * An IboxInfo whose type constant and card payment state are both fixed to auto-config finished,
 * so only the message varies. A null message is kept as given.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.components.enums.CardPaymentState;

/**
 * The reader's auto-configuration has finished; the message is the result text.
 */
public class AutoConfigFinishedInfo extends IboxInfo {

    private final String mMessage;

    public AutoConfigFinishedInfo(String message) {
        super(TYPE_AUTO_CONFIG_FINISHED);
        mMessage = message;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.AUTO_CONFIG_FINISHED;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}

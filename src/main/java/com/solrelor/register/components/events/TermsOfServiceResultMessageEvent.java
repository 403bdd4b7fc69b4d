package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;

/**
 * Result of the terms-of-service signature: the payment type to go on with and whether the
 * dialog was opened from the crypto product screen.
 */
public class TermsOfServiceResultMessageEvent extends MessageEvent {
    private final PaymentType paymentType;
    private final boolean fromCryptoFragment;

    public TermsOfServiceResultMessageEvent(MessageEventCode messageCode, PaymentType paymentType,
                                            boolean fromCryptoFragment) {
        super(messageCode);
        this.paymentType = paymentType;
        this.fromCryptoFragment = fromCryptoFragment;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public boolean isFromCryptoFragment() {
        return fromCryptoFragment;
    }
}

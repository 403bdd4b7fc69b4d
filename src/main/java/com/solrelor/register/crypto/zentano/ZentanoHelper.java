package com.solrelor.register.crypto.zentano;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

/**
 * Keeps, while the identity verification runs, how the receipt waiting for it is to be paid, so
 * the screen that gets the verification's result can go on to that payment.
 */
public final class ZentanoHelper {
    private static PaymentType paymentType;

    private ZentanoHelper() {
    }

    public static void init(PaymentType type, PaymentDocumentProvider provider) {
        paymentType = type;
    }

    public static PaymentType getPaymentType() {
        return paymentType;
    }
}

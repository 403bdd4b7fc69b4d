/*
 * Event with the fixed code SHOW_PAYMENT that carries a payment type and a request code for the
 * activity. The private constructor means it can only be built through the two factories.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;

/**
 * Показываем диалоговое окно оплаты
 */
public class ShowPaymentMessageEvent extends MessageEvent {
    private final PaymentType paymentType;
    private final int requestCodeForActivity;

    public static ShowPaymentMessageEvent create(PaymentType paymentType) {
        // The normal payment path uses request code 204.
        return new ShowPaymentMessageEvent(paymentType, 204);
    }

    public static ShowPaymentMessageEvent createForRefund(PaymentType paymentType) {
        // The refund path uses request code 206, which lets a receiver tell it apart from create.
        return new ShowPaymentMessageEvent(paymentType, 206);
    }

    private ShowPaymentMessageEvent(PaymentType paymentType, int requestCodeForActivity) {
        super(MessageEventCode.SHOW_PAYMENT);
        this.paymentType = paymentType;
        this.requestCodeForActivity = requestCodeForActivity;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public int getRequestCodeForActivity() {
        return requestCodeForActivity;
    }

    @Override
    public String toString() {
        // String.valueOf prints "null" for a null payment type rather than throwing.
        return String.valueOf(paymentType);
    }
}

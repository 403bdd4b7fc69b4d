/*
 * Contract for the payment screen's outcomes: success with or without an order, interruption, or
 * cancellation or error.
 */
package com.solrelor.register.ui.viewimpl.payment;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт экрана быстрого заказа
 */
public interface AzurPaymentView extends BaseView {

    void paymentSuccessFromOrder(Document document, Order order);

    void paymentSuccess(Document document);

    void paymentInterrupted(Document document);

    /**
     * Cancellation and failure both arrive here as a Throwable.
     */
    void cancelOrError(Throwable throwable);
}

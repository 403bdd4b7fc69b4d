/*
 * Marks the order linked to a document as issued, but only once that document's payment has
 * succeeded.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.privevex.common.util.AppLogger;

public class OrderUpdater {

    private final IOrdersRepository ordersRepository = OrdersRepository.getInstance();
    private final Document document;
    private final Order order;

    /**
     * The order is looked up once, at construction, from the document as it is at that moment.
     */
    public OrderUpdater(final Document document) {
        this.document = document;
        this.order = Documents.getOrderForDocument(document);
    }

    public void updateOrderIfExists() {
        // Does nothing when there is no linked order or the status is not SUCCESS, so callers can
        // call it for any document.
        if (order == null) return;
        if (document.getPaymentStatus() != PaymentStatus.SUCCESS) return;
        AppLogger.log("updateOrderIfExists to Issued ");
        ordersRepository.orderIssued(order);
    }

}

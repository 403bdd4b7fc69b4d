/*
 * Refunds an ordinary order against its source document. The payment type is taken from that
 * document, and the listener receives an empty reason and a false fiscal-denied flag.
 */
package com.solrelor.register.payment.refund.order;

import com.solrelor.register.components.refund_info.OrderParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;

public class OrderRefund extends BaseOrderRefund {

    public OrderRefund(Order order, Document initDocument) {
        // initDocument must be non-null, because its payment type is read before the base
        // constructor runs.
        super(order, initDocument, initDocument.getPaymentType(), "", false);
    }

    @Override
    protected ParentRefundWrapper initParentRefundWrapper() {
        return OrderParentRefundWrapper.create(order, initDocument, getParentPaymentType());
    }
}

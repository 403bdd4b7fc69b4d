/*
 * Refunds a fully prepaid order against a given source document. The payment type, reason and
 * fiscal-denied flag come from the caller and are not read from the document, and the parent
 * wrapper is built from the order together with that document.
 */
package com.solrelor.register.payment.refund.order;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.OrderParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;

public class FullPrepaymentOrderRefund extends BaseOrderRefund {

    public FullPrepaymentOrderRefund(Order order, Document initDocument, PaymentType paymentType, String refundOrderReason, boolean orderFiscalDenied) {
        super(order, initDocument, paymentType, refundOrderReason, orderFiscalDenied);
    }

    @Override
    protected ParentRefundWrapper initParentRefundWrapper() {
        return OrderParentRefundWrapper.create(order, initDocument, getParentPaymentType());
    }
}

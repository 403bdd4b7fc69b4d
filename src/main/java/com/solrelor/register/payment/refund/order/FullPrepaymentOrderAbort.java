/*
 * Aborts a fully prepaid order without a source document, so the base treats it as an order-card
 * refund. The parent wrapper is built from the order with a null document and the caller's payment
 * type, and the refund is flagged as a prepayment refund.
 */
package com.solrelor.register.payment.refund.order;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.OrderParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Order;

public class FullPrepaymentOrderAbort extends BaseOrderRefund {

    public FullPrepaymentOrderAbort(Order order, PaymentType paymentType, String refundOrderReason, boolean orderFiscalDenied) {
        // A null document is passed here, which fixes getInitDocumentHash at -9 and the tax type
        // at INCLUDE.
        super(order, null, paymentType, refundOrderReason, orderFiscalDenied);
    }

    @Override
    protected ParentRefundWrapper initParentRefundWrapper() {
        return OrderParentRefundWrapper.create(order, initDocument, getParentPaymentType());
    }

    @Override
    public boolean isPrepaymentRefund() {
        return true;
    }
}

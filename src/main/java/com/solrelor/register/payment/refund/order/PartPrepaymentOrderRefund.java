/*
 * Refunds a partly prepaid order from its source document, taking the payment type from that
 * document. Unlike the other order refunds, the parent wrapper is built from the document alone,
 * with 0L, rather than from the order.
 */
package com.solrelor.register.payment.refund.order;

import com.solrelor.register.components.refund_info.DocumentParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;

public class PartPrepaymentOrderRefund extends BaseOrderRefund {

    public PartPrepaymentOrderRefund(Order order, Document initDocument) {
        // initDocument must be non-null, because its payment type is read here.
        super(order, initDocument, initDocument.getPaymentType(), "", false);
    }

    @Override
    protected ParentRefundWrapper initParentRefundWrapper() {
        return DocumentParentRefundWrapper.create(initDocument, 0L);
    }
}

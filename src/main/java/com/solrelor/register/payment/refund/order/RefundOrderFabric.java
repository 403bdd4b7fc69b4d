/*
 * Factory that picks the BaseOrderRefund subclass for an order or a document, and returns every
 * result already initialised by init(). Aborts choose their class by the order's prepayment
 * status. Document refunds first load the order for the document. createForRefundOrder sends
 * partly prepaid orders to PartPrepaymentOrderRefund and all other orders to OrderRefund.
 */
package com.solrelor.register.payment.refund.order;

import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.privevex.common.util.AppLogger;

public class RefundOrderFabric {

    public static BaseOrderRefund createForAbortAllPrepaymentOrder(Order order, PaymentType paymentType, String refundOrderReason, boolean orderFiscalDenied) {
        AppLogger.log("createForAbortOrder");
        // Only the two prepaid statuses lead to an abort; a null status throws
        // NullPointerException at this switch.
        switch (order.getPaymentType()) {
            case PREPAID_FULL:
                return new FullPrepaymentOrderAbort(order, paymentType, refundOrderReason, orderFiscalDenied).init();
            case PREPAID_PARTIAL:
                return new PartPrepaymentOrderAbort(order, paymentType, refundOrderReason, orderFiscalDenied).init();
        }
        // Reached for any status other than PREPAID_FULL or PREPAID_PARTIAL, for example an order
        // that was not prepaid.
        throw new RuntimeException("No prepayment order");
    }

    public static BaseOrderRefund createForRefundFullPrepaymentOrder(Document initDocument, PaymentType paymentType, String refundOrderReason, boolean orderFiscalDenied) {
        AppLogger.log("createForRefundPrepaymentOrder");
        // The order is looked up from the document, so callers pass only the document.
        final Order order = Documents.getOrderForDocument(initDocument);
        return new FullPrepaymentOrderRefund(order, initDocument, paymentType, refundOrderReason, orderFiscalDenied).init();
    }

    public static BaseOrderRefund createForRefundOrder(Document initDocument) {
        AppLogger.log("createForRefundOrder");
        final Order order = Documents.getOrderForDocument(initDocument);
        // Only PREPAID_PARTIAL takes the document-based wrapper; full prepayment and non-prepaid
        // orders both become OrderRefund here.
        if (order.getPaymentType() == OrderPaymentStatus.PREPAID_PARTIAL) {
            return new PartPrepaymentOrderRefund(order, initDocument).init();
        } else {
            return new OrderRefund(order, initDocument).init();
        }
    }

}

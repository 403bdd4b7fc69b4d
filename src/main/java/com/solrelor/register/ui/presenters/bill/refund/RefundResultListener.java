/*
 * Callbacks through which a refund flow reports its outcomes: a remote refund, a simple
 * finalization, a success display, and an order status update after the refund.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.refund.CurrentRefundDocument;

public interface RefundResultListener {

    void onRefundRemote();

    void finalizeRefundSimple(Document document, CurrentRefundDocument refundDocument);

    void showRefundSuccess(Document document, boolean isRemote);

    void updateOrderStatusAfterRefund(Document document, long transactionId, Boolean refundPaymentSuccess, String orderUid);

}

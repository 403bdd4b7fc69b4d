/*
 * View contract for a refund flow. It covers reader disconnection by SDK reader type, reader
 * selection, refund and signature screens, success or error, a cancel-or-refund choice, an Azur
 * refund, and finishing with result ids.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.ui.viewimpl.BaseView;

import ibox.pro.sdk.external.PaymentController;

public interface MainRefundView extends BaseView {

    void showReaderDisconnected(PaymentController.ReaderType readerType);

    void showRefundScreen();

    void showSignatureScreen(Document document);

    void showSuccessRefund(Document document);

    void showErrorRefund();

    void finishWithResult(long documentId, long prepaymentId);

    void showCancelOrRefund();

    void cancelRefund(long documentId);

    void showSelectReaderType();

    void refundAzur(CurrentRefundDocument refundDocument);

    /**
     * Unlike finishWithResult, the second id passed here is an order id, not a prepayment id.
     */
    void finishWithResultForNextPrinting(long documentId, long orderId);

    void showSuccessRefundFromOrder(Document sale, Order order);
}

/*
 * View contract that opens a prepayment screen for a payment type and starts remote payment. It
 * reports success plainly, for a refund together with a prepayment document id, or from an Order.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.privevex.common.ui.viewimpl.BaseView;

public interface MainPaymentOtherCashView extends BaseView {

    void showPrepaymentScreen(PaymentType paymentType);

    void paymentSuccess(Document document);

    void startRemotePayment();

    void paymentSuccessForRefund(Document document, long prepaymentDocId);

    void paymentSuccessFromOrder(Document finalDocument, Order order);
}

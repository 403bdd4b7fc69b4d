package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * The cash payment screen: the payment form or the finalization of a prepaid receipt, and the
 * paid document.
 */
public interface MainPaymentCashView extends BaseView {
    void showFinalize(long localDocumentHash, String clientEmail);

    void showPayment();

    void paymentSuccess(Document document);

    void paymentSuccessFromOrder(Document document, Order order);
}

/*
 * Starts the cash or other payment screen and routes the payment result. In submit-history mode it
 * records the refund hash from the current document and starts remote payment at once. Otherwise
 * it shows the prepayment screen for the provider's payment type. The result handler then picks
 * order, refund or plain success.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.payment.current_document.SubmitHistoryPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.bill.MainPaymentOtherCashView;
import com.privevex.common.ui.presenter.BasePresenter;

import javax.inject.Inject;

public class MainPaymentCashOtherPresenter extends BasePresenter<MainPaymentOtherCashView> {

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    /**
     * Set only in submit-history mode and null otherwise, which the refund branch tests.
     */
    private Long hashDocumentForRefund;

    public void onFirstViewAttach(MainPaymentOtherCashView view) {
        attachView(view);
        if (paymentDocumentProvider.isSubmitHistoryMode()) {
            // The cast relies on submit-history mode meaning the current document is a
            // SubmitHistoryPaymentDocument.
            SubmitHistoryPaymentDocument currentDocument = (SubmitHistoryPaymentDocument) paymentDocumentProvider.getCurrentDocument();
            this.hashDocumentForRefund = currentDocument.getHashDocumentForRefund();
            view.startRemotePayment();
        } else {
            view.showPrepaymentScreen(paymentDocumentProvider.getPaymentType());
        }
    }

    public void onPaymentSuccess(Document document) {
        if (baseView == null) {
            return;
        }
        // Order mode wins over submit-history mode. The order is looked up by the current
        // document's order id.
        if (paymentDocumentProvider.isOrderMode()) {
            baseView.paymentSuccessFromOrder(document, Orders.getByID(paymentDocumentProvider.getCurrentDocument().getOrderId()));
        }
        //При оплате возврата с экрана истории
        else if (paymentDocumentProvider.isSubmitHistoryMode() && hashDocumentForRefund != null) {
            baseView.paymentSuccessForRefund(document, hashDocumentForRefund);
        } else {
            baseView.paymentSuccess(document);
        }
    }
}

/*
 * Presenter for the cash payment screen. The constructor that built it fixes one of three start
 * states, which onFirstViewAttach chooses among: a finalize step for a known document hash, an
 * immediate success report for a document that is already finished, or the plain payment view.
 * When the injected payment document provider is in order mode, success is routed to a callback
 * that also receives the order.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.bill.MainPaymentCashView;
import com.privevex.common.ui.presenter.BasePresenter;

import javax.inject.Inject;

public class MainPaymentCashPresenter  extends BasePresenter<MainPaymentCashView> {

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private final long firstDocumentHash;
    private final Document finalDocument;
    private final String finalizeClientEmail;

    public MainPaymentCashPresenter(long firstDocumentHash, String finalizeClientEmail) {
        this.firstDocumentHash = firstDocumentHash;
        this.finalizeClientEmail = finalizeClientEmail;
        this.finalDocument = null;
    }

    public MainPaymentCashPresenter(Document finalDocument) {
        this.finalDocument = finalDocument;
        // The document passed in must not be null, because its client email is read here.
        this.finalizeClientEmail = finalDocument.getClient_email();
        this.firstDocumentHash = 0L;
    }

    public MainPaymentCashPresenter() {
        this.firstDocumentHash = 0L;
        this.finalDocument = null;
        this.finalizeClientEmail = "";
    }

    public void onFirstViewAttach(MainPaymentCashView view) {
        attachView(view);
        // A hash of 0 means there is no document to finalize, which is also the value the other
        // two constructors set.
        if (firstDocumentHash != 0L) {
            view.showFinalize(firstDocumentHash, finalizeClientEmail);
        } else if (finalDocument != null) {
            onPaymentSuccess(finalDocument);
        } else {
            view.showPayment();
        }
    }

    public void onPaymentSuccess(Document document) {
        // Returns without effect when no view is attached.
        if (baseView == null) return;
        if (paymentDocumentProvider.isOrderMode()) {
            // The order is looked up by the order id of the provider's current document, not by
            // the document passed in.
            baseView.paymentSuccessFromOrder(document, Orders.getByID(paymentDocumentProvider.getCurrentDocument().getOrderId()));
        } else {
            baseView.paymentSuccess(document);
        }
    }
}

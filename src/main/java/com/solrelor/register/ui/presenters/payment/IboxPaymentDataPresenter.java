/*
 * Reads the current payment document from a provider once, at construction, and can forward a
 * successful payment document to the PaymentView after hiding progress. onDestroy clears and then
 * disposes the container and detaches the view. After that, RxJava disposes anything added to the
 * container at once.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("all")
@Deprecated
public class IboxPaymentDataPresenter extends BasePresenter<PaymentView> {


    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CurrentPaymentDocument currentDocument;

    /**
     * Later changes in the provider are not seen, because only this one read is kept.
     */
    public IboxPaymentDataPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        currentDocument = paymentDocumentProvider.getCurrentDocument();
    }

    public void onDestroy() {
        compositeDisposable.clear();
        compositeDisposable.dispose();
        detachView();
    }

    private void onPaymentSuccessWithReset(Document document, boolean fromPayForTheRemainingShow) {
        hideProgress();
        paymentSuccessful(document);
    }

    private void paymentSuccessful(Document document) {
        if (baseView != null) {
            baseView.paymentSuccess(document);
        }
    }
}

/*
 * Records a credit payment for a client. payCredit runs PaymentHelper.payCreditObservable on the
 * io scheduler, shows progress while it runs and, on success, clears the current document and
 * hands the saved document to the view. A failure hides progress and shows the error as a
 * MessageItem. All subscriptions are disposed when the view detaches.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.dao.Client;
import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.PaymentHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

@Deprecated
public class PaymentDataPresenter extends BasePresenter<PaymentView> {

    /**
     * Taken once from the provider and cleared after each successful credit payment.
     */
    private final CurrentPaymentDocument currentDocument;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public PaymentDataPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        currentDocument = paymentDocumentProvider.getCurrentDocument();
    }

    public void payCredit(double amount, Date payDate, Client client) {
        compositeDisposable.add(PaymentHelper.payCreditObservable
                (amount,
                        payDate,
                        client,
                        currentDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(document -> {
                    // Progress is hidden on both the success and the error path.
                    hideProgress();
                    paymentSuccessful(document);
                }, throwable -> {
                    hideProgress();
                    showError(new MessageItem(throwable));
                }));
    }

    private void paymentSuccessful(Document paymentDocument) {
        if (paymentDocument.hasPrepaymentAmount()) {
            paymentDocument.hasFirstDocument();
        }
        // clear new document
        currentDocument.clear();
        // If the view has already detached, the document is still cleared but the result is not
        // shown.
        if (baseView != null) baseView.paymentSuccess(paymentDocument);
    }

    @Override
    public void detachView() {
        // A disposed CompositeDisposable disposes anything added to it later, so a payCredit call
        // made after detach is cancelled at once.
        compositeDisposable.dispose();
        super.detachView();
    }
}

/*
 * Keeps the current refund document taken from the payment document provider. On success it clears
 * that document and passes the resulting document to the view, but only if the view is a
 * PaymentView. Detaching disposes its subscription container.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.ui.viewimpl.PaymentView;
import com.solrelor.register.ui.viewimpl.bill.IboxRefundView;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;

@Deprecated
public class RefundDataPresenter extends BasePresenter<IboxRefundView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CurrentRefundDocument currentRefundDocument;

    public RefundDataPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        currentRefundDocument = paymentDocumentProvider.getCurrentRefundDocument();
    }

    @Override
    public void detachView() {
        // dispose() ends the container for good, so anything added after detaching is disposed at
        // once. It runs before the base detach.
        compositeDisposable.dispose();
        super.detachView();
    }

    private PaymentView getPaymentViewImpl() {
        // Returns null when no view is attached or the view is not a PaymentView, so callers must
        // null-check it.
        if (baseView != null && baseView instanceof PaymentView) {
            return (PaymentView) baseView;
        }
        return null;
    }


    private void paymentSuccessful(Document document) {
        // The refund document is cleared before the view is notified, even when no PaymentView is
        // attached.
        currentRefundDocument.clear();
        if (getPaymentViewImpl() != null) {
            getPaymentViewImpl().paymentSuccess(document);
        }
    }
}

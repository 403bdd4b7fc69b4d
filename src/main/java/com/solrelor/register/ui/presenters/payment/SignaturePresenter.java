/*
 * Sends a customer's signature for a card transaction and announces success over the global event
 * bus. The refund or sale call is chosen from the document. The transaction id is read once in the
 * constructor. Both requests run on an I/O thread and show progress while running. On completion
 * they hide progress and post an event keyed by the document hash; on error they log it and show
 * it to the view.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.components.events.payment.RefundSuccessMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.ui.viewimpl.payment.SignatureView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SignaturePresenter extends BasePresenter<SignatureView> {
    private final Document document;
    private final String transactionId;
    private final CompositeDisposable compositeDisposable;

    public SignaturePresenter(Document document) {
        this.document = document;
        this.compositeDisposable = new CompositeDisposable();
        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        // Null when the document has no payment transaction; it is passed to the sign calls as is.
        transactionId = paymentTransaction == null ? null : paymentTransaction.getTransaction_id();
    }

    /**
     * isEmpty reports a blank signature pad, which only prompts the user to sign and sends
     * nothing. Otherwise data goes to the reverse-sign call for refunds or the plain sign call for
     * sales, along with the document's client email.
     */
    public void onContinueClick(boolean isEmpty, byte[] data) {
        if (isEmpty) {
            if (baseView != null) baseView.showSignPlease();
        } else {
            if (document.isRefund()) {
                signReverse(data, document.getClient_email());
            } else {
                sign(data, document.getClient_email());
            }
        }
    }

    public void sign(byte[] data, String email) {
        // Emitted results are ignored; only completion counts as success.
        compositeDisposable.add(IboxApiHelper.sign(transactionId, data, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(result -> {
                }, error -> {
                    // Progress is hidden in both the error and completion branches, because
                    // doOnSubscribe showed it.
                    hideProgress();
                    AppLogger.error(error, getClass().getCanonicalName());
                    showError(new MessageItem(error));
                }, () -> {
                    hideProgress();
                    // false selects the payment success event rather than the refund one.
                    showSuccess(false);
                }));
    }

    private void signReverse(byte[] data, String email) {
        compositeDisposable.add(IboxApiHelper.signReverse(transactionId, data, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .subscribe(result -> {
                }, error -> {
                    hideProgress();
                    AppLogger.error(error, getClass().getCanonicalName());
                    showError(new MessageItem(error));
                }, () -> {
                    hideProgress();
                    // true selects the refund success event.
                    showSuccess(true);
                }));
    }

    public void showSuccess(boolean isRefund) {
        // Both events carry only the document hash.
        EventBus.getDefault().post(isRefund
                ? new RefundSuccessMessageEvent(document.getDocument_hash())
                : new PaymentSuccessMessageEvent(document.getDocument_hash()));
    }
}

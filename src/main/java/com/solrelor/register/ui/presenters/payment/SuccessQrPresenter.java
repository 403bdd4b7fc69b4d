/*
 * Drives the QR and link payment status screen. It shows the QR code or link for the document's
 * payment type, polls the payment status in the background, and finishes by posting an event. The
 * view-controller listener built in the constructor handles every view action; onFirstViewAttach
 * hands it to the view and starts the first check. Closing, cancelling during progress or after an
 * error, and a successful status result all end in paymentSuccess. That method cancels work, then
 * either dismisses a QrDialogFragment and posts a transaction-updated event, or posts a
 * payment-success event.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.other.SendPaymentLinkTO;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.ibox.IboxPaymentStatusApiHelper;
import com.solrelor.register.network.requests.other.SendEmailRequest;
import com.solrelor.register.ui.pages.bill.impl.PaymentStatusViewController;
import com.solrelor.register.ui.pages.bill.payment.QrDialogFragment;
import com.solrelor.register.ui.viewimpl.OtherPaymentStatusView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SuccessQrPresenter extends IboxBaseStatusPresenter {

    private final Document document;
    private final CurrencyFormatter formatter;
    private final PaymentStatusViewController.OnViewControllerListener controlListener;
    /**
     * The document total, computed once, is used both for the displayed amount and for the emailed
     * link request.
     */
    private double amount;

    public SuccessQrPresenter(Document document) {
        this.document = document;
        // Built before any view exists, so each callback looks up the current view when it runs.
        controlListener = getControllerListener();
        formatter = CurrencyFormatter.createWith(document.getCurrency());
        amount = Documents.getAmount(document);
    }

    @Override
    public void detachView() {
        super.detachView();
        // compositeDisposable comes from IboxBaseStatusPresenter. clear() keeps it reusable if a
        // view attaches again.
        compositeDisposable.clear();
    }

    public void onFirstViewAttach(OtherPaymentStatusView view) {
        // The view must be attached before checkStatus, because checkStatus returns early when no
        // OtherPaymentStatusView is found.
        super.attachView(view);
        view.setPaymentControllerListener(controlListener);
        controlListener.checkStatus();
    }

    public void cancel() {
        dispose();
    }

    private void sendLink(String email) {
        final PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        final PaymentType type = document.getPaymentType();
        // Only LINK and SBP payments have something to email: LINK sends the transaction link and
        // SBP sends its QR payload.
        if (type != PaymentType.LINK && type != PaymentType.SBP) {
            showError(new MessageItem("Not link payment"));
            return;
        }
        if (paymentTransaction == null) {
            showError(new MessageItem("paymentTransaction == null"));
            return;
        }
        // Progress shown here is hidden in both the result and the error handler.
        showProgress();
        String link = type == PaymentType.LINK
                ? paymentTransaction.getLink()
                : paymentTransaction.getQr();
        compositeDisposable.add(new SendEmailRequest(
                new SendPaymentLinkTO(
                        email,
                        paymentTransaction.getTransaction_id(),
                        link,
                        paymentTransaction.getCurrency_id(),
                        amount,
                        document.getDocument_number(),
                        document.getGoods()
                )
        ).getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            hideProgress();
                            // A response that arrives but is not successful is still reported to
                            // the user as a failed send.
                            if (result.isSuccessful())
                                Util.showToast(R.string.message_email_send_success);
                            else Util.showToast(R.string.message_email_send_fail);
                        },
                        e -> {
                            hideProgress();
                            Util.showToast(R.string.message_email_send_fail);
                        })
        );
    }

    private void checkStatusRecursive(final Document doc) {
        // defer creates the recursive status request only when subscribed, so the request is built
        // on the I/O scheduler. The lock is taken on subscribe and released in doFinally, whether
        // the flow completes, errors or is cancelled. Any emitted item triggers paymentSuccess
        // with the original doc, not the updated one.
        compositeDisposable.add(Flowable.defer(() -> IboxPaymentStatusApiHelper.getStatusOfPaymentRecursive(doc))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> lock())
                .doOnError(throwable -> AppLogger.error("checkStatusRecursive onError = " + throwable))
                .doFinally(IboxBaseStatusPresenter::unlock)
                .subscribe(
                        updatedDocument -> paymentSuccess(doc),
                        throwable -> showError(new MessageItem(Util.getString(R.string.error), throwable.getMessage()))));
    }

    /**
     * Получение коллбеков от контроллера
     */
    private PaymentStatusViewController.OnViewControllerListener getControllerListener() {
        // Anonymous listener whose methods use the enclosing presenter's fields and private
        // methods.
        return new PaymentStatusViewController.OnViewControllerListener() {

            @Override
            public void close() {
                paymentSuccess(document);
            }

            @Override
            public void checkStatus() {
                // Without an OtherPaymentStatusView nothing is shown and polling does not start.
                OtherPaymentStatusView view = getOtherPaymentStatusView();
                if (view == null) return;
                final PaymentType type = document.getPaymentType();
                CurrencyFormatter formatter = CurrencyFormatter.createWith(document.getCurrency());

                // SBERBANK and SBP show the transaction's QR payload, and LINK shows its link;
                // each returns before polling if the transaction is missing. CRYPTO passes the
                // whole document. Any other type shows nothing but still starts polling.
                if (type == PaymentType.SBERBANK) {
                    PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                    if (paymentTransaction == null) return;
                    view.showQrSberbank(formatter.curAmount(amount), paymentTransaction.getQr());
                } else if (type == PaymentType.LINK) {
                    PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                    if (paymentTransaction == null) return;
                    view.showQrLink(formatter.curAmount(amount), paymentTransaction.getLink());
                } else if (type == PaymentType.SBP) {
                    PaymentTransaction paymentTransaction = document.getPaymentTransaction();
                    if (paymentTransaction == null) return;
                    view.showQrSbp(formatter.curAmount(amount), paymentTransaction.getQr());
                } else if (type == PaymentType.CRYPTO) {
                    view.showQrCrypto(document);
                }
                checkStatusRecursive(document);
            }

            @Override
            public void copyLink(String link) {
                OtherPaymentStatusView view = getOtherPaymentStatusView();
                if (view != null) view.copyLinkToClipBoard(link);
            }

            /**
             * отправка линка
             */
            @Override
            public void sendLink(String link, String qr, String currencyCode) {
                OtherPaymentStatusView view = getOtherPaymentStatusView();
                // The dialog is prefilled with the client email. The address the user picks goes
                // to the presenter's own sendLink, which takes the link from the document's
                // transaction.
                if (view != null)
                    view.showEmailSendDialog(email -> SuccessQrPresenter.this.sendLink(email), document.getClient_email());
            }

            @Override
            public void shareLink(String link) {
                OtherPaymentStatusView view = getOtherPaymentStatusView();
                if (view != null)
                    view.shareLink(link);
            }

            // Cancelling during progress ends through paymentSuccess, so listeners get the same
            // event as for a finished payment.
            @Override
            public void cancelOnProgress() {
                paymentSuccess(document);
            }

            @Override
            public void cancelOnError() {
                paymentSuccess(document);
            }

            @Override
            public void repeat() {
                // Re-runs checkStatus, which shows the QR or link again and starts another status
                // poll.
                checkStatus();
            }
        };
    }

    private OtherPaymentStatusView getOtherPaymentStatusView() {
        // Null when no view is attached, because instanceof is false for null.
        return baseView instanceof OtherPaymentStatusView ? ((OtherPaymentStatusView) baseView) : null;
    }

    private void paymentSuccess(Document document) {
        // cancel() runs before the dialog is dismissed and any event is posted.
        cancel();
        // A QrDialogFragment is dismissed with state loss allowed, so dismissal works even after
        // the activity has saved its state, and PAYMENT_TRANSACTION_UPDATED is posted. Any other
        // view, or no view, gets a PaymentSuccessMessageEvent instead.
        if (getOtherPaymentStatusView() instanceof QrDialogFragment) {
            ((QrDialogFragment) getOtherPaymentStatusView()).dismissAllowingStateLoss();
            EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.PAYMENT_TRANSACTION_UPDATED, document.getDocument_hash()));
        } else {
            EventBus.getDefault().post(new PaymentSuccessMessageEvent(document.getDocument_hash()));
        }
    }
}

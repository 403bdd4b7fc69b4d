/*
 * Runs the screen for paying with another card. The constructor captures the current document, a
 * PaymentInfo, the PrinterStorage singleton and the printable amount, so the screen reflects the
 * document as it was when the presenter was built. On attach, the layout is chosen in this order
 * of priority: order mode, final mode, prepayment on a fiscal or remote printer, then the default.
 * A click either hands the payment to the view for remote handling or saves a normal or final
 * payment on an IO thread and reports the resulting document to the view. detachView disposes the
 * subscriptions before the base class detaches.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.payment.LocalPaymentHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.bill.PaymentOtherCardView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class PaymentOtherCardPresenter extends BasePresenter<PaymentOtherCardView> {

    public static final long NO_VALUE = 0;
    private final CurrentPaymentDocument currentPaymentDocument;
    private final PaymentInfo paymentInfo;
    private final PrinterStorage printerStorage;
    private final CompositeDisposable compositeDisposable;
    /**
     * Fixed when the presenter is built; later changes to the document do not update the amount
     * shown.
     */
    private final String amount;
    private final PaymentDocumentProvider paymentDocumentProvider;

    public PaymentOtherCardPresenter(PaymentDocumentProvider paymentDocumentProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        currentPaymentDocument = paymentDocumentProvider.getCurrentDocument();
        paymentInfo = new PaymentInfo(paymentDocumentProvider);
        printerStorage = PrinterStorage.getInstance();
        compositeDisposable = new CompositeDisposable();
        amount = paymentInfo.getAmountPrintable();
    }

    public void onFirstViewAttach(PaymentOtherCardView view) {
        attachView(view);

        // Order mode is checked first, so it wins even when final mode is also reported.
        if (paymentDocumentProvider.isOrderMode()) {
            view.setDefaultMode(R.string.payment_process_other_card_title);
        } else if (paymentDocumentProvider.isFinalMode()) {
            view.setFinalizePrepaymentMode();
        } else if (PrinterFabric.fiscalOrRemoteConfigured() && paymentInfo.isPrepayment()) {
            view.setPrepaymentMode();
        } else {
            view.setDefaultMode(R.string.payment_process_other_card_title);
        }

        view.setAmount(amount);
    }

    @Override
    public void detachView() {
        // After this dispose, any disposable added to the composite is disposed at once, so this
        // presenter cannot start saves after it has been detached.
        compositeDisposable.dispose();
        super.detachView();
    }

    public void onPaymentClick() {
        if (baseView == null) {
            return;
        }

        // With remote fiscalisation both modes go to the view; only the local save differs between
        // final and normal payments.
        if (paymentDocumentProvider.isFinalMode()) {
            if (printerStorage.useRemoteFiscalization()) {
                baseView.remotePayment();
            } else {
                saveFinalizePayment();
            }
        } else {
            if (printerStorage.useRemoteFiscalization()) {
                baseView.remotePayment();
            } else {
                saveSuccessPayment();
            }
        }
    }

    /**
     * Saves an ordinary payment from paymentInfo; on success the document is told before the view.
     */
    private void saveSuccessPayment() {
        compositeDisposable.add(Single.fromCallable(() -> LocalPaymentHelper.saveSuccessPaymentData(paymentInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                    currentPaymentDocument.onPaymentFinished(document);
                    if (baseView != null) {
                        baseView.paymentSuccess(document);
                    }
                }, e -> showError(new MessageItem(e))));
    }

    /**
     * Saves the final payment as CARD_OTHER from the current document; failures in both saves are
     * shown as error messages.
     */
    private void saveFinalizePayment() {
        compositeDisposable.add(Single.fromCallable(() -> LocalPaymentHelper.saveSuccessFinalPaymentData(PaymentType.CARD_OTHER, currentPaymentDocument))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                    currentPaymentDocument.onPaymentFinished(document);
                    if (baseView != null) {
                        baseView.paymentSuccess(document);
                    }
                }, e -> showError(new MessageItem(e))));
    }
}

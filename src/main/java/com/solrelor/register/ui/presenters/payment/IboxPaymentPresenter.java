/*
 * Drives one payment through the ibox flow for the given PaymentInfo, supplying the hooks the base
 * presenter calls to start a transaction, store pending data, save the result and undo on cancel.
 * On first attach the view is set up. onStartTransactionImpl then either re-checks a pending
 * document left by an earlier TTK-reader attempt or starts a new transaction. Results are stored
 * through LocalPaymentHelper, and the CurrentPaymentDocument reached through paymentInfo is the
 * shared state that the finish, cancel and error hooks update.
 */
package com.solrelor.register.ui.presenters.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.payment.LocalPaymentHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.viewimpl.bill.IboxBasePaymentView;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.Flowable;

public class IboxPaymentPresenter extends IboxBasePaymentPresenter<IboxBasePaymentView> {

    private final PaymentInfo paymentInfo;
    private final Activity activity;

    public IboxPaymentPresenter(Activity activity, PaymentInfo paymentInfo) {
        this.activity = activity;
        this.paymentInfo = paymentInfo;
    }

    @Override
    protected void onPaymentFinished(Document document) {
        // Passes the finished document on to the current payment document held by paymentInfo.
        paymentInfo.getCurrentPaymentDocument().onPaymentFinished(document);
    }

    @Override
    public void onFirstViewAttach(IboxBasePaymentView iboxBasePaymentView) {
        // The view is attached first and only then set up with the printable amount, readied for a
        // transaction and given its email switcher.
        attachView(iboxBasePaymentView);
        iboxBasePaymentView.initUi(paymentInfo.getAmountPrintable());
        iboxBasePaymentView.prepareTransaction();
        iboxBasePaymentView.initEmailSwitcher();
    }

    @Override
    protected PaymentType getPaymentType() {
        return paymentInfo.getPaymentType();
    }

    @Override
    public void onStartTransactionImpl() {
        // Resuming applies only when primary data is saved, the payment is not a history payment
        // and the reader is TTK; getReaderType is null-checked before isTTK is called. With a
        // pending document present, its status is checked and no new transaction is started.
        if (paymentInfo.doesSavePrimaryData() && !paymentInfo.isHistoryPayment()
                && PaymentInfo.getReaderType() != null && PaymentInfo.getReaderType().isTTK()) {
            CurrentPaymentDocument currentDocument = paymentInfo.getCurrentPaymentDocument();
            Document pendingDocument = currentDocument.getPendingDocument();
            if (pendingDocument != null) {
                checkStatus(pendingDocument);
                return;
            }
        }
        startPaymentTransaction(activity);
    }

    @Override
    public void onSavePrimaryData(String transactionId) {
        AppLogger.log("onSavePrimaryData transactionId = " + transactionId);
        // Nothing is stored unless paymentInfo saves primary data. A null or empty id
        // (TextUtils.isEmpty covers both) stores pending data from paymentInfo alone and only logs
        // a failure; a non-empty id is stored along with that data.
        if (!paymentInfo.doesSavePrimaryData()) return;

        if (TextUtils.isEmpty(transactionId)) {
            try {
                final Document document =
                        LocalPaymentHelper.savePendingPaymentData(paymentInfo);
                AppLogger.log("onSavePrimaryData pending document saved " + (document != null));
            } catch (Exception e) {
                AppLogger.error("Error save pending document = " + e);
            }
        } else {
            final Document pendingDocument =
                    LocalPaymentHelper.savePendingPaymentData(transactionId, paymentInfo);
            AppLogger.log("onSavePrimaryData pending document saved " + (pendingDocument != null));
        }
    }

    @Override
    protected Flowable<IboxInfo> getTransactionFlowable(Activity activity, IboxPaymentHelper iboxPaymentHelper) {
        // Builds the transaction stream from the helper's payment observable for this paymentInfo.
        return iboxPaymentHelper.createPaymentObservable(
                activity, this.get(), paymentInfo);
    }

    @Override
    protected void onTtkPaymentError(Throwable throwable) {
        // Only a TTK reader resets the current document number; a null reader or any other reader
        // type leaves it unchanged, and the throwable is not read.
        if (PaymentInfo.getReaderType() != null && PaymentInfo.getReaderType().isTTK()) {
            paymentInfo.getCurrentPaymentDocument().resetDocumentNumber();
        }
    }

    @Override
    public Document onSaveTransaction(boolean success, TransactionItem transaction) {
        // Base handling runs first. SBERBANK, LINK, SBP and CRYPTO payments are then stored
        // through savePreviouslyPaymentData, and every other type through saveSuccessPaymentData;
        // the success flag does not choose the branch.
        super.onSaveTransaction(success, transaction);

        PaymentType paymentType = paymentInfo.getPaymentType();
        if (paymentType == PaymentType.SBERBANK
                || paymentType == PaymentType.LINK
                || paymentType == PaymentType.SBP
                || paymentType == PaymentType.CRYPTO) {
            return LocalPaymentHelper.savePreviouslyPaymentData(paymentInfo, transaction);
        }
        return LocalPaymentHelper.saveSuccessPaymentData(paymentInfo, transaction);
    }

    @Override
    public void onDeclinePendingDocument() {
        paymentInfo.declinePendingDocument();
    }

    @Override
    public void onRemovePendingDocument() {
        paymentInfo.removePendingDocumentData();
    }

    @Override
    protected Document onCancelOrInterruptPayment() {
        final CurrentPaymentDocument currentPaymentDocument = paymentInfo.getCurrentPaymentDocument();
        Document declinedDocument = null;
        // If a pending document exists, it is finished through the current document and returned;
        // otherwise null is returned. The TTK document-number reset runs in both cases.
        if (currentPaymentDocument.isPendingDocumentExists()) {
            declinedDocument = currentPaymentDocument.getPendingDocument();
            currentPaymentDocument.onPaymentFinished(declinedDocument);
        }
        onTtkPaymentError(null);
        return declinedDocument;
    }
}

/*
 * Runs a refund through the same ibox base flow as payments, working on the CurrentRefundDocument
 * taken from the provider at construction. Starting either re-checks a pending refund document or
 * begins a new transaction. Pending data and the final result are stored through
 * LocalRefundHelper. Cancel, decline and remove change the refund document only when a pending
 * document exists, and cancel also resets the document number on a TTK reader.
 */
package com.solrelor.register.ui.presenters.payment;

import android.app.Activity;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.payment.LocalRefundHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.payment.refund.SubmitHistoryRefundDocument;
import com.solrelor.register.ui.viewimpl.bill.IboxBasePaymentView;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.Flowable;

public class IboxRefundPresenter extends IboxBasePaymentPresenter<IboxBasePaymentView> {

    private final CurrentRefundDocument currentRefundDocument;
    private final Activity activity;

    public IboxRefundPresenter(Activity activity, PaymentDocumentProvider paymentDocumentProvider) {
        this.activity = activity;
        this.currentRefundDocument = paymentDocumentProvider.getCurrentRefundDocument();
    }

    @Override
    public void onFirstViewAttach(IboxBasePaymentView iboxBasePaymentView) {
        attachView(iboxBasePaymentView);
        // Refunds pass an empty amount string and, unlike payments, set up no email switcher.
        iboxBasePaymentView.initUi("");
        iboxBasePaymentView.prepareTransaction();
    }

    @Override
    protected void onPaymentFinished(Document document) {}

    @Override
    protected PaymentType getPaymentType() {
        // Reports the payment type of the parent payment that this refund belongs to.
        return currentRefundDocument.getParentPaymentType();
    }

    @Override
    public void onStartTransactionImpl() {
        // A SubmitHistoryRefundDocument is never resumed; it counts as having no pending document,
        // so a new transaction starts. Any other refund document that has a pending document gets
        // a status check instead.
        final Document document = currentRefundDocument instanceof SubmitHistoryRefundDocument
                ? null : currentRefundDocument.getPendingDocument();
        if (document != null) {
            checkStatus(document);
        } else {
            startPaymentTransaction(activity);
        }
    }

    @Override
    public void onDeclinePendingDocument() {
        // Both decline and remove do nothing when no pending document exists.
        if (currentRefundDocument.isPendingDocumentExists()) {
            currentRefundDocument.declinePendingDocumentData();
        }
    }

    @Override
    public void onRemovePendingDocument() {
        if (currentRefundDocument.isPendingDocumentExists()) {
            currentRefundDocument.removePendingDocumentData();
        }
    }

    @Override
    public void onSavePrimaryData(String transactionId) {
        AppLogger.log("onSavePrimaryData = " + transactionId);
        // The transaction id is only logged; refundPending works from the refund document alone.
        LocalRefundHelper.refundPending(currentRefundDocument);
    }

    @Override
    protected Document onCancelOrInterruptPayment() {
        Document document = null;
        // Returns the pending document after clearing the refund document, or null if there was
        // none. The TTK reset runs either way.
        if (currentRefundDocument.isPendingDocumentExists()) {
            document = currentRefundDocument.getPendingDocument();
            currentRefundDocument.clear();
        }
        onTtkPaymentError(null);
        return document;
    }

    @Override
    public Document onSaveTransaction(boolean success, TransactionItem transaction) {
        // After base handling, every result is stored through saveSuccessRefund, whatever the
        // success flag.
        super.onSaveTransaction(success, transaction);
        AppLogger.log("onSaveTransaction = " + transaction);
        return LocalRefundHelper.saveSuccessRefund(transaction, currentRefundDocument);
    }

    @Override
    protected Flowable<IboxInfo> getTransactionFlowable(Activity activity, IboxPaymentHelper iboxPaymentHelper) {
        return iboxPaymentHelper.createRefundObservable(
                activity, this.get(),
                currentRefundDocument);
    }

    @Override
    protected void onTtkPaymentError(Throwable throwable) {
        // Same reader test as the payment presenter: only a non-null TTK reader resets the refund
        // document number.
        if (PaymentInfo.getReaderType() != null && PaymentInfo.getReaderType().isTTK()) {
            currentRefundDocument.resetDocumentNumber();
        }
    }
}

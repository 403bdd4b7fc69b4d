/*
 * Records refunds locally as documents. A successful refund either updates the pending document of
 * a history submission, or reuses or creates the refund document, writes the payment result into
 * it and then merges an earlier prepayment refund into it. Merging moves that first refund's
 * payment transaction and terminal slip onto the final document, then deletes the first document
 * and its transactions. The other paths save a pending refund once, or build a successful refund
 * document inside an Rx Single, optionally followed by the same merge.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.payment.refund.SubmitHistoryRefundDocument;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.Single;

public class LocalRefundHelper {

    /**
     * Returns the document with the acquirer's result written in. A SubmitHistoryRefundDocument
     * only updates its pending document. Any other refund uses the pending document, or a newly
     * saved success document when there is none, and then merges a first prepayment refund
     * whenever the parent wrapper holds a hash other than 0 and -9.
     */
    public static Document saveSuccessRefund(TransactionItem transactionItem, CurrentRefundDocument currentRefundDocument) {
        AppLogger.log("saveSuccessRefund");
        Document document = currentRefundDocument.getPendingDocument();
        if (currentRefundDocument instanceof SubmitHistoryRefundDocument) {
            AppLogger.log("saveSuccessRefund for submit");
            return DocumentUpdater.createWithSkip(document, transactionItem, currentRefundDocument.skipFiscalization()).updatePaymentInfoAndDocumentStatus();
        } else {
            final ParentRefundWrapper parentRefundWrapper = currentRefundDocument.getParentRefundWrapper();
            // With no pending document a success document is saved first, so the payment update
            // below has a stored document to write into.
            if (document == null) {
                document = DocumentCreator.refundSuccess(currentRefundDocument).saveDocumentAndTransactions();
            }
            final Document finalDocument = DocumentUpdater.createWithSkip(document, transactionItem, currentRefundDocument.skipFiscalization()).updatePaymentInfoAndDocumentStatus();
            final long firstPrepaymentRefundHash = parentRefundWrapper.getFirstPrepaymentRefundHash();
            AppLogger.log("firstPrepaymentRefundHash = " + firstPrepaymentRefundHash);
            // A hash of 0 or -9 skips the merge; any other hash is looked up and that document is
            // folded into finalDocument.
            if (firstPrepaymentRefundHash != 0 && firstPrepaymentRefundHash != -9L) {
                removeFirstPrepaymentRefundDocument(Documents.getByDocumentHash(parentRefundWrapper.getFirstPrepaymentRefundHash()), parentRefundWrapper, finalDocument);
            }
            return finalDocument;
        }
    }

    /**
     * Переносит транзакцию оплаты и слип первого возврата предоплаты на итоговый документ и удаляет первый документ
     */
    static Document removeFirstPrepaymentRefundDocument(Document firstPrepaymentRefundDocument, ParentRefundWrapper parentRefundWrapper, Document finalDocument) {
        AppLogger.log("removeFirstPrepaymentRefundDocument");
        // Only the payment transaction and the slip are moved. The first document itself is
        // deleted below in every case, even when it had no transaction to move.
        final PaymentTransaction firstPrepaymentTransaction = firstPrepaymentRefundDocument.getPaymentTransaction();
        if (firstPrepaymentTransaction != null) {
            AppLogger.log("removeFirstPrepaymentRefundDocument paymentTransaction != null");
            if (finalDocument == null) {

                // A null finalDocument is resolved here as the document whose parent is the second
                // prepayment document.
                finalDocument = Documents.getByParentHash(parentRefundWrapper.getSecondPrepaymentDocumentHash());
            }
            AppLogger.log("removeFirstPrepaymentRefundDocument finalRefundDocument = " + finalDocument);
            firstPrepaymentTransaction.setDocument_hash(finalDocument.getDocument_hash());
            // The moved transaction and slip are marked non-primary on the final document.
            firstPrepaymentTransaction.setPrimary_transaction(false);
            firstPrepaymentTransaction.update();

            final TerminalSlip terminalSlip = firstPrepaymentRefundDocument.getTerminalSlip(true);
            if (terminalSlip != null) {
                terminalSlip.setDocument_hash(finalDocument.getDocument_hash());
                terminalSlip.setPrimary_terminal_slip(false);
                terminalSlip.update();
            }
        }
        // The document hash is still read from the removed object, so the transaction rows under
        // the old hash are deleted after the document.
        Documents.removeDocument(firstPrepaymentRefundDocument);
        Transactions.removeDocumentHash(firstPrepaymentRefundDocument.getDocument_hash());
        return finalDocument;
    }

    /**
     * Сохранение документа возрата, как Pending
     *
     * @param currentRefundDocument
     */

    public static void refundPending(CurrentRefundDocument currentRefundDocument) {
        // Returns early when a pending document already exists, so repeated calls for one refund
        // store a single pending record.
        if (currentRefundDocument.isPendingDocumentExists()) return;
        DocumentCreator.refundPending(currentRefundDocument).saveDocumentAndTransactions();
    }

    public static Single<Document> refundLocal(CurrentRefundDocument currentRefundDocument) {
        AppLogger.log("currentRefundDocument = " + currentRefundDocument);
        // Saving runs only on subscription, on the scheduler the caller picks. Anything thrown
        // while saving reaches the subscriber as an error.
        return Single.fromCallable(() -> DocumentCreator.refundSuccess(currentRefundDocument).saveDocumentAndTransactions());
    }

    /**
     * Both steps run in one subscription: the success document is saved, then passed as
     * finalDocument to the merge. If saving throws, the merge never runs.
     */
    public static Single<Document> finalizeRefundSimple(final Document firstPrepaymentRefundDocument, final CurrentRefundDocument currentRefundDocument) {
        return Single.fromCallable(() -> DocumentCreator.refundSuccess(currentRefundDocument).saveDocumentAndTransactions())
                .map(finalDocument -> removeFirstPrepaymentRefundDocument(firstPrepaymentRefundDocument, currentRefundDocument.getParentRefundWrapper(), finalDocument));
    }

}

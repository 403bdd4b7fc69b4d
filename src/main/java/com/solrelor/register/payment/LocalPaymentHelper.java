/*
 * Saves payment results locally. Each method reuses the current payment document's pending
 * document when there is one, or else creates and saves a new one through DocumentCreator. Some
 * then apply a provider TransactionItem through DocumentUpdater: success variants use the final
 * updater and savePreviouslyPaymentData the non-final one.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.TransactionItem;

public class LocalPaymentHelper {

    public static Document saveSuccessFinalPaymentData(PaymentType paymentType, CurrentPaymentDocument paymentDocument) {
        AppLogger.log("paymentDocument = " + paymentDocument);
        return DocumentCreator.successFinalPayment(paymentType, paymentDocument)
                .saveDocumentAndTransactions();
    }

    /**
     * A newly created document still goes through DocumentUpdater.create, so both paths end with
     * the transaction item applied.
     */
    public static Document saveSuccessPaymentData(PaymentInfo paymentInfo, TransactionItem transactionItem) {
        Document document = paymentInfo.getCurrentPaymentDocument().getPendingDocument();
        if (document == null) {
            document = DocumentCreator.successPayment(paymentInfo).saveDocumentAndTransactions();
        }
        document = DocumentUpdater.create(document, transactionItem).updatePaymentInfoAndDocumentStatus();
        return document;
    }

    /**
     * Without an item, an existing pending document is just marked SUCCESS, saved, and passed to
     * OrderUpdater. A newly created document is returned as DocumentCreator.successPayment saved
     * it, with no OrderUpdater call here.
     */
    public static Document saveSuccessPaymentData(PaymentInfo paymentInfo) {
        Document document = paymentInfo.getCurrentPaymentDocument().getPendingDocument();
        if (document == null) {
            document = DocumentCreator.successPayment(paymentInfo).saveDocumentAndTransactions();
        } else {
            document.setPayment_status(PaymentStatus.SUCCESS.getCode());
            document.update();
            new OrderUpdater(document).updateOrderIfExists();
        }
        return document;
    }

    /**
     * Same as the success variant, but applies the item through createPending, so the update is
     * not final.
     */
    public static Document savePreviouslyPaymentData(PaymentInfo paymentInfo, TransactionItem transactionItem) {
        Document document = paymentInfo.getCurrentPaymentDocument().getPendingDocument();
        if (document == null) {
            document = DocumentCreator.pendingPayment(paymentInfo).saveDocumentAndTransactions();
        }
        document =
                DocumentUpdater.createPending(document, transactionItem).updatePaymentInfoAndDocumentStatus();
        return document;
    }

    /**
     * Only ensures a pending document exists and returns it; no transaction data is applied.
     */
    public static Document savePendingPaymentData(PaymentInfo paymentInfo) throws Exception {
        Document document = paymentInfo.getCurrentPaymentDocument().getPendingDocument();
        if (document == null) {
            document = DocumentCreator.pendingPayment(paymentInfo).saveDocumentAndTransactions();
        }
        return document;
    }

    /**
     * Returns null and creates nothing when a transaction with this ID is already stored.
     */
    public static Document savePendingPaymentData(String transactionId, PaymentInfo paymentInfo) {
        AppLogger.log("saveTemporaryPaymentDataForCard");
        PaymentTransaction paymentTransactionInDb = PaymentTransactions.getByTransactionId(transactionId);
        if (paymentTransactionInDb != null) {
            return null;
        }
        // The placeholder is built before the document is resolved, and its document hash is
        // filled in afterwards.
        PaymentTransaction paymentTransaction = createPaymentTransaction(transactionId);

        Document document = paymentInfo.getCurrentPaymentDocument().getPendingDocument();
        if (document == null) {
            document = DocumentCreator.pendingPayment(paymentInfo).saveDocumentAndTransactions();
        }
        paymentTransaction.setDocument_hash(document.getDocument_hash());
        paymentTransaction.insertOrReplace();
        return document;
    }

    /**
     * Placeholder with blank strings and return and cancel disabled. When DocumentUpdater later
     * receives an item with the same ID, its constructor finds this row and refreshes it instead
     * of building a new one.
     */
    protected static PaymentTransaction createPaymentTransaction(String transactionId) {
        PaymentTransaction.Builder builder = new PaymentTransaction.Builder()
                .date_time("")
                .id(HashCodeHelper.generateHashFromString(transactionId))
                .transaction_id(transactionId)
                .canReturn(false)
                .canCancel(false)
                .primary(true)
                .RRN("")
                .currency_id("")
                .qr("")
                .link("")
                .deadline("")
                .card_number("")
                .card_type("")
                .skipFiscalization(false);
        return builder.build();
    }

}

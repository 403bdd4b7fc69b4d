/*
 * Tracks the number of the temporary payment document and provides cleanup and a status change for
 * it. The number is cached in one static field that every subclass and instance shares, and it is
 * filled lazily from AccountStorage. Both reset methods clear the cache and the stored copy
 * together. removeTemporaryData deletes the draft and its dependent records and keeps the first
 * and second document links consistent. The other methods look the draft up through Documents by
 * the current number.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transaction;
import com.privevex.common.util.AppLogger;

import java.util.List;

public abstract class BasePaymentDocument {

    /**
     * This field is set once when the class loads, before any constructor runs, so the
     * constructor's clearDocumentNumber does not change the cached value.
     */
    private static String documentNumber = AccountStorage.getInstance().documentNumber();

    BasePaymentDocument() {
        AccountStorage.getInstance().clearDocumentNumber();
    }

    /**
     * Storage is read again only when the cache is null or empty, so after a reset the next call
     * picks up whatever number storage holds at that time.
     */
    public String documentNumber() {

        if (TextUtils.isEmpty(documentNumber)) {
            documentNumber = AccountStorage.getInstance().documentNumber();
        }

        return documentNumber;
    }

    public static void resetDocumentNumber() {
        documentNumber = null;
        AccountStorage.getInstance().clearDocumentNumber();
    }

    public void reset() {
        // This assigns the static field through this, so it clears the number for every instance,
        // just as resetDocumentNumber does.
        this.documentNumber = null;
        AccountStorage.getInstance().clearDocumentNumber();
    }

    public void removeTemporaryData() {
        this.removeTemporaryData(this.documentNumber());
    }

    public void removeTemporaryData(String documentNumber) {
        AppLogger.log("removeTemporaryData");
        Document document = Documents.getByDocumentNumber(documentNumber);
        if (document != null) {
            Document documentToRemove = document;

            // When the draft has a linked second document, the link is cut and saved, and the
            // second document is the one removed; the draft itself stays.
            if (document.hasSecondDocument()) {
                Long secondDocumentHash = document.getSecond_document_hash();
                document.setSecond_document_hash(0L);
                document.update();
                documentToRemove = Documents.getByDocumentHash(secondDocumentHash);
            } else {
                // Has parent if document is second document
                if (document.hasFirstDocument()) {
                    // The parent's link is cleared and saved so that the parent no longer points
                    // at the row about to be deleted.
                    Document parentDocument = Documents.getByDocumentHash(document.getFirst_document_hash());
                    if (parentDocument != null && parentDocument.hasSecondDocument()) {
                        parentDocument.setSecond_document_hash(0L);
                        parentDocument.update();
                    }
                }
            }

            if (documentToRemove == null) {
                return;
            }
            // The transaction list is read before the document row is deleted, and then each
            // transaction is deleted one by one.
            List<Transaction> transactions = documentToRemove.getTransactionList();
            documentToRemove.delete();
            for (Transaction transaction : transactions) {
                transaction.delete();
            }

            PaymentTransaction transaction = documentToRemove.getPaymentTransaction();
            if (transaction != null) {
                transaction.delete();
            }

            TerminalSlip slip = documentToRemove.getTerminalSlip(true);
            if (slip != null) {
                slip.delete();
            }

            DocumentClient documentClient = DocumentClient.getByDocumentHash(documentToRemove.getSecond_document_hash());
            if (documentClient != null) {
                documentClient.delete();
            }
        }

    }

    public boolean isTemporaryDocumentExists() {
        return isTemporaryDocumentExists(this.documentNumber());
    }

    public boolean isTemporaryDocumentExists(String documentNumber) {
        // A null or empty argument falls back to documentNumber(), so the current draft is
        // checked.
        Document draftDocument = Documents.getByDocumentNumber(TextUtils.isEmpty(documentNumber) ? documentNumber() : documentNumber);
        return draftDocument != null;
    }

    public Document getTemporaryDocument() {
        return Documents.getByDocumentNumber(this.documentNumber());
    }

    /**
     * Only a TEMPORARY draft is moved to PENDING and saved; any other status is left unchanged.
     * The document is returned either way, or null when no document matches.
     */
    public Document changeTemporaryStatusToPending() {
        Document draftDocument = Documents.getByDocumentNumber(this.documentNumber());
        if (draftDocument != null) {
            if (draftDocument.getPaymentStatus() == PaymentStatus.TEMPORARY) {
                draftDocument.setPayment_status(PaymentStatus.PENDING.getCode());
                draftDocument.update();
            }
        }

        return draftDocument;
    }

}

/*
 * Holds the account storage, currency and currency formatter shared by payment documents, and
 * keeps a document number that subclasses supply and that is loaded again after a reset. The
 * document number is used to find the pending stored Document, which is then deleted or declined.
 * Before that, the hash links between a document and its first or second document are cut. The
 * constructor calls the two abstract hooks while the superclass is being built, so their overrides
 * must not depend on subclass fields, which are not yet assigned at that point.
 */
package com.solrelor.register.payment.current_document;

import android.text.TextUtils;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.DocumentUpdater;
import com.privevex.common.util.AppLogger;

import java.util.List;

public abstract class BasePaymentDocument {

    protected static final double MAX_DISCOUNT_PERCENT = 0.9999;
    protected static final double MIN_DISCOUNT = 0.01;

    private final AccountStorage accountStorage;
    private final Currency currency;
    private final CurrencyFormatter currencyFormatter;

    protected String documentNumber;

    BasePaymentDocument(Currency currency) {
        accountStorage = AccountStorage.getInstance();
        // The stored number is cleared before a number is read, so a new instance never keeps the
        // number left by an earlier document of the same kind.
        clearDocumentNumberInStorage(accountStorage);
        documentNumber = getDocumentNumber();
        this.currency = currency;
        this.currencyFormatter = CurrencyFormatter.createWith(currency);
    }

    protected abstract void clearDocumentNumberInStorage(AccountStorage accountStorage);

    protected abstract String getDocumentNumber();

    public AccountStorage getAccountStorage() {
        return accountStorage;
    }

    public boolean hasFirstPrepaymentDocument() {
        return getFirstPrepaymentDocument() != null;
    }

    public Document getFirstPrepaymentDocument() {
        return null;
    }

    public String documentNumber() {
        // A null or empty number, as after resetDocumentNumber, makes the next call fetch a new
        // number from the subclass.
        if (TextUtils.isEmpty(documentNumber)) {
            documentNumber = getDocumentNumber();
        }
        return documentNumber;
    }

    /**
     * Clears both the storage copy and the cached field, so the next documentNumber() call gets a
     * fresh number.
     */
    public void resetDocumentNumber() {
        clearDocumentNumberInStorage(accountStorage);
        documentNumber = null;
    }

    public void removePendingDocumentData() {
        String documentNumber = documentNumber();
        AppLogger.log("removeTemporaryData documentNumber = " + documentNumber);
        Document document = Documents.getByDocumentNumber(documentNumber);
        if (document == null) {
            return;
        }
        // When a second document is linked, the link is cleared and saved first, and the second
        // document becomes the one that is deleted; the current document stays in place.
        if (document.hasSecondDocument()) {
            long secondDocumentHash = document.getSecond_document_hash();
            document.setSecond_document_hash(0L);
            document.update();
            document = Documents.getByDocumentHash(secondDocumentHash);
        } else if (!document.isFirstDocumentPrepaymentOrder() && document.hasFirstDocument()) {
            Document parentDocument = Documents.getByDocumentHash(document.getFirst_document_hash());
            if (!document.isFirstDocumentPrepaymentOrder() && parentDocument != null && parentDocument.hasSecondDocument()) {
                parentDocument.setSecond_document_hash(0L);
                parentDocument.update();
            }
        }
        // May be null when the linked second document's hash no longer resolves, and then nothing
        // is deleted.
        if (document != null) {
            document.deleteWithAllData();
        }
    }

    /**
     * Unlinks documents by the same steps as removePendingDocumentData, but hands the chosen
     * document to DocumentUpdater.declineDocument instead of deleting it.
     */
    public void declinePendingDocumentData() {
        Document document = Documents.getByDocumentNumber(documentNumber());
        if (document == null) {
            return;
        }
        if (document.hasSecondDocument()) {
            long secondDocumentHash = document.getSecond_document_hash();
            document.setSecond_document_hash(0L);
            document.update();
            document = Documents.getByDocumentHash(secondDocumentHash);
        } else if (!document.isFirstDocumentPrepaymentOrder() && document.hasFirstDocument()) {
            Document parentDocument = Documents.getByDocumentHash(document.getFirst_document_hash());
            if (!document.isFirstDocumentPrepaymentOrder() && parentDocument != null && parentDocument.hasSecondDocument()) {
                parentDocument.setSecond_document_hash(0L);
                parentDocument.update();
            }
        }
        if (document != null) {
            DocumentUpdater.declineDocument(document);
        }
    }

    public boolean isPendingDocumentExists() {
        return Documents.getByDocumentNumber(documentNumber()) != null;
    }

    public com.solrelor.register.dao.Document getPendingDocument() {
        return Documents.getByDocumentNumber(documentNumber());
    }

    public Currency getCurrency() {
        return currency;
    }

    public CurrencyFormatter getCurrencyFormatter() {
        return currencyFormatter;
    }

    /**
     * Calculate total list amount with current currency formatter and convertation to actual precision.
     * @param transactionList - list for calculation.
     * @return amount.
     */
    protected double getTotalAmountForList(List<Transaction> transactionList) {
        // An empty list returns 0 without calling the formatter.
        if (transactionList.isEmpty()) {
            return 0d;
        }
        double totalAmount = 0d;
        for (Transaction transaction : transactionList) {
            totalAmount += transaction.getAmount(getCurrencyFormatter());
        }
        // Precision is applied once to the sum and not to each item; for example, amounts 0.1 and
        // 0.2 add to 0.30000000000000004, which is then converted.
        return getCurrencyFormatter().convertDouble(totalAmount);
    }
}

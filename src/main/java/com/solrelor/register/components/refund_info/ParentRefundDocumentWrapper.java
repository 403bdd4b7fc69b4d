/*
 * Wraps a parent Document so that refund code can read its payment type, amounts, transactions,
 * hashes and payment references through ParentRefundWrapper. Most getters accept a null document
 * and fall back to CARD payment type, FULL payment property, zero amounts and hashes, and empty
 * strings or lists. isParentOperationTypePrepayment, isRefund, getTotalRemoveAmountWhenPrepayment,
 * getPaymentTransaction and isNeedIgnorePrepaymentPrices read the document without a check, so
 * they need a non-null one. The client email and the second document are fetched by document hash
 * when asked for, and only the email is cached.
 */
package com.solrelor.register.components.refund_info;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.Collections;
import java.util.List;

public class ParentRefundDocumentWrapper implements ParentRefundWrapper {
    /**
     * Cache for getClientEmail. It stays null while no client is found, so the lookup is repeated
     * on later calls.
     */
    private String clientEmail;
    private final Document document;
    /**
     * Supplied by the caller and returned unchanged; it is not derived from the document.
     */
    private final long firstPrepaymentRefundHash;

    public ParentRefundDocumentWrapper(Document document, long firstPrepaymentRefundHash) {
        this.document = document;
        this.firstPrepaymentRefundHash = firstPrepaymentRefundHash;
    }

    @Override
    public Currency getCurrency() {
        return document != null ? document.getCurrency() : null;
    }

    @Override
    public String getParentRrn() {
        if ( document == null ) {
            return "";
        }
        // The RRN comes from the document's own payment transaction, and an empty string is
        // returned when either the document or the transaction is missing.
        final PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        if ( paymentTransaction == null ) {
            return "";
        }
        return paymentTransaction.getRrn();
    }

    @Override
    public String getParentInvoiceNumber() {
        if (document == null) {
            return "";
        }
        // The invoice comes from the document's terminal slip, and an empty string is returned
        // when there is none.
        final TerminalSlip terminalSlip = document.getTerminalSlip(true);
        if (terminalSlip == null) {
            return "";
        }
        return terminalSlip.getInvoice();
    }

    @Override
    public PaymentType getParentPaymentType() {
        // CARD is the fallback here, and getPayType returns CARD's code in the same case, so the
        // two stay consistent.
        return document == null ? PaymentType.CARD : document.getPaymentType();
    }

    @Override
    public List<Transaction> getTransactions() {
        return document == null ? Collections.<Transaction>emptyList() : document.getTransactionList();
    }

    @Override
    public long getFirstPrepaymentRefundHash() {
        return firstPrepaymentRefundHash;
    }

    @Override
    public DocumentClient getParentLoyalClient() {
        return document == null ? null : document.getLoyalClientData();
    }

    @Override
    public boolean isParentOperationTypePrepayment() {
        return document.getOperationType() == OperationType.prepayment;
    }

    @Override
    public boolean hasPrepaymentAmount() {
        return document != null && document.hasPrepaymentAmount();
    }

    @Override
    public List<Document> getBindDocumentsForCheckRefund() {
        return document == null ? Collections.<Document>emptyList() : document.getBindDocumentsForCheckRefund();
    }

    @Override
    public boolean hasSecondDocument() {
        // Decided by a non-zero stored second-document hash, not by document.hasSecondDocument(),
        // which the amount methods use.
        return document != null && document.getSecond_document_hash() != 0;
    }

    @Override
    public boolean isRefund() {
        return document.isRefund();
    }

    @Override
    public double getTotalRemoveAmountWhenPrepayment() {
        // When only a first document is present, the result is the amount minus the prepayment
        // (1000 and 300 give 700). Otherwise, with a second document or without a first one, the
        // result is the prepayment itself (300).
        return !document.hasSecondDocument() && document.hasFirstDocument() ? document.getAmount().doubleValue() - document.getPrepayment_amount() : document.getPrepayment_amount();
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        // Looked up by document hash on every call, unlike getParentRrn, which reads the
        // transaction held on the document.
        return PaymentTransactions.getPrimaryTransaction(document.getDocument_hash());
    }

    @Override
    public boolean isNeedIgnorePrepaymentPrices() {
        final PaymentType paymentType = document.getPaymentType();
        boolean needIgnorePrices = false;
        // A combined payment with an electronic first part needs a second document and a first
        // payment type of CARD, LINK or SBERBANK.
        boolean hasSecondPaymentCard = document.hasSecondDocument() && (paymentType == PaymentType.CARD || paymentType == PaymentType.LINK || paymentType == PaymentType.SBERBANK);
        if (hasSecondPaymentCard) {
            // The second document is loaded by hash and may be null.
            final Document secondDocument = Documents.getByDocumentHash(document.getSecond_document_hash());
            final PaymentType secondPaymentType = secondDocument == null ? null : secondDocument.getPaymentType();
            // A missing second document is treated like an electronic second payment, so the
            // result becomes true only when the second document exists and its type is none of the
            // three.
            if (secondDocument == null || secondPaymentType == PaymentType.CARD || secondPaymentType == PaymentType.LINK || secondPaymentType == PaymentType.SBERBANK) {
                //для электронной комбо не надо отнимать от первого и второго платежа
            } else {
                //иначе для комбо наличной оплаты - из второго платежа НЕ уменьшаем и из первого НЕ уменьшаем количество
                needIgnorePrices = true;
            }
        }
        return needIgnorePrices;
    }

    @Override
    public long getSecondPrepaymentRefundHash() {
        return document == null ? 0 : document.getSecond_document_hash();
    }

    @Override
    public long getParentDocumentHash() {
        return document == null ? 0 : document.getDocument_hash();
    }

    @Override
    public int getPayType() {
        return document == null ? PaymentType.CARD.getCode() : document.getPayType();
    }

    @Override
    public double getPrepaymentAmount() {
        return document == null ? 0 : document.getPrepayment_amount();
    }

    @Override
    public int getPaymentPropertyType() {
        return document == null ? PaymentProperty.FULL.getCode() : document.getPayment_property_type();
    }

    @Override
    public Integer getTaxation() {
        // Returns -1 when there is no document or no taxation; otherwise returns the taxation's
        // int value.
        return document == null || document.getTaxation() == null ? -1 : document.getTaxation().intValue();
    }

    @Override
    public String getMzId() {
        return document == null ? null : document.getMz_id();
    }

    @Override
    public String getPaymentAddress() {
        // Comes from AccountStorage's device address whether or not a document is present.
        return AccountStorage.getInstance().getDeviceAddress();
    }

    @Override
    public String getClientEmail() {
        if (clientEmail == null) {
            if (document == null) {
                return null;
            }
            // The client is looked up by document hash. A missing document or client returns null
            // without caching, so the lookup runs again next time.
            final DocumentClient client = DocumentClient.getByDocumentHash(document.getDocument_hash());
            if (client == null)
                return null;
            clientEmail = client.getEmail();
        }
        return clientEmail;
    }

    @Override
    public double getAmount() {
        if ( document == null ) {
            return 0;
        }
        // A prepaymentRefund document refunds exactly its prepayment amount.
        if ( document.getOperationType() == OperationType.prepaymentRefund ) {
            return document.getPrepayment_amount();
        }
        // Other documents with a prepayment yield the remainder, so 1000 with 300 prepaid gives
        // 700; without a prepayment the full 1000 is returned.
        return document.hasPrepaymentAmount() ? document.getAmount().doubleValue() - document.getPrepayment_amount() : document.getAmount().doubleValue();
    }

    @Override
    public boolean hasDiscount() {
        return document != null && document.hasDiscount();
    }

    @Override
    public Document getDocument() {
        return document;
    }
}

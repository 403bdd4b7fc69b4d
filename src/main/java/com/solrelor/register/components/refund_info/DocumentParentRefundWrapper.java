/*
 * Adapts a stored Document for refunding: its transaction list and currency go to the base
 * wrapper, and its primary payment transaction and terminal slip are looked up once at
 * construction. Answers about the parent payment, prepayment amounts, bound or second documents
 * and receipt contacts come from the document itself or from other documents fetched by hash
 * through Documents. Instances are obtained through create, which also initialises the refund info
 * the base class needs.
 */
package com.solrelor.register.components.refund_info;

import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;

import ibox.pro.sdk.external.PaymentController;

import java.util.List;

public class DocumentParentRefundWrapper extends BaseRefundWrapper implements ParentRefundWrapper {


    private final Document document;
    private final long firstPrepaymentRefundHash;
    private final PaymentTransaction primaryPaymentTransaction;
    private final TerminalSlip primaryTerminalSlip;

    private String clientEmail;
    private String receiptPhone;

    /**
     * The private constructor plus this factory make sure initRefundInfo runs on every instance
     * before it is handed out.
     */
    public static DocumentParentRefundWrapper create(Document document, long firstPrepaymentRefundHash) {
        DocumentParentRefundWrapper wrapper = new DocumentParentRefundWrapper(document, firstPrepaymentRefundHash);
        wrapper.initRefundInfo();
        return wrapper;
    }

    private DocumentParentRefundWrapper(Document document, long firstPrepaymentRefundHash) {
        super(document.getTransactionList(), document.getCurrency());
        if (document == null) {
            throw new RuntimeException("document in ParentRefundDocumentWrapper can't be null");
        }
        this.document = document;
        this.firstPrepaymentRefundHash = firstPrepaymentRefundHash;
        // Looked up once by the document hash; the parent getters below return an empty string
        // when the transaction or slip is absent instead of null.
        primaryPaymentTransaction = PaymentTransactions.getPrimaryTransaction(document.getDocument_hash());
        primaryTerminalSlip = document.getTerminalSlip(true);
    }

    @Override
    public PaymentController.Currency getIboxCurrency() {
        // Prefers the currency recorded on the primary payment transaction, matching its currency
        // id against enum constant names ignoring case; with no transaction or no matching name it
        // falls back to the base mapping from the document currency.
        PaymentTransaction transaction = getPaymentTransaction();
        if (transaction != null) {

            String currencyId = transaction.getCurrency_id();
            for (PaymentController.Currency currency : PaymentController.Currency.values()) {
                if (currency.name().equalsIgnoreCase(currencyId)) {
                    return currency;
                }
            }

        }
        return super.getIboxCurrency();
    }


    @Override
    public String getParentTransactionId() {
        return primaryPaymentTransaction == null ? "" : primaryPaymentTransaction.getTransaction_id();
    }

    @Override
    public String getParentRrn() {
        return primaryPaymentTransaction == null ? "" : primaryPaymentTransaction.getRrn();
    }

    @Override
    public String getParentCardNumberPan() {
        return primaryPaymentTransaction == null ? "" : primaryPaymentTransaction.getCard_number();
    }

    @Override
    public String getParentInvoiceNumber() {
        return primaryTerminalSlip == null ? "" : primaryTerminalSlip.getInvoice();
    }

    @Override
    public PaymentType getParentPaymentType() {
        return document.getPaymentType();
    }

    @Override
    public long getFirstPrepaymentRefundHash() {
        return firstPrepaymentRefundHash;
    }

    @Override
    public DocumentClient getParentLoyalClient() {
        return document.getLoyalClientData();
    }


    @Override
    public boolean isParentOperationTypePrepayment() {
        return document.getOperationType() == OperationType.prepayment;
    }

    @Override
    public boolean hasPrepaymentAmount() {
        return document.hasPrepaymentAmount();
    }

    @Override
    public List<Document> getBindDocumentsForCheckRefund() {
        return document.getBindDocumentsForCheckRefund();
    }

    @Override
    public boolean hasSecondDocument() {
        return document.hasSecondDocument();
    }


    @Override
    public boolean isRefund() {
        return document.isRefund();
    }


    @Override
    public double getTotalRemoveAmountWhenPrepayment() {
        // Chosen in three steps: a document whose payment property is PREPAYMENT or PREPAYMENT_100
        // returns its own prepayment amount; otherwise a referenced first-prepayment document with
        // PREPAYMENT_100 supplies its prepayment amount; otherwise the remainder is used, e.g.
        // formatted amount 1000 minus prepayment 300 gives 700.
        if (document.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT || document.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
            return document.getPrepayment_amount();
        }

        // Both conditions are required: an empty parent transaction id or a hash equal to NO_VALUE
        // skips the lookup.
        if (!TextUtils.isEmpty(getParentTransactionId()) && getFirstPrepaymentRefundHash() != NO_VALUE) {
            Document doc = Documents.getByDocumentHash(getFirstPrepaymentRefundHash());
            if (doc != null && doc.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
                return doc.getPrepayment_amount();
            }
        }
        return document.getFormattedAmount() - document.getPrepayment_amount();
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        return primaryPaymentTransaction;

    }

    @Override
    public boolean isNeedIgnorePrepaymentPrices() {
        PaymentType paymentType = document.getPaymentType();
        // True only when this document is in the card group, has a second document, and that
        // second document exists and is not in the card group; a missing second document yields
        // false.
        if (document.hasSecondDocument() && paymentType.isCardGroup()) {
            Document secondDocument = Documents.getByDocumentHash(document.getSecond_document_hash());
            return secondDocument != null && !secondDocument.getPaymentType().isCardGroup();
        }
        return false;
    }

    @Override
    public long getSecondPrepaymentDocumentHash() {
        return document.getSecond_document_hash();
    }

    @Override
    public long getParentDocumentHash() {
        return document.getDocument_hash();
    }

    @Override
    public PayType getOutputPayType() {
        // A first document with PREPAYMENT_100 property dictates the pay type; if it is absent or
        // has another property, the document's own pay type is used.
        if (document.hasFirstDocument()) {
            Document prepaymentDocument = Documents.getByDocumentHash(document.getFirst_document_hash());
            if (prepaymentDocument != null && prepaymentDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
                return prepaymentDocument.getPayTypeEnum();
            }
        }
        return document.getPayTypeEnum();
    }

    @Override
    public double getPrepaymentAmount() {
        return document.getPrepayment_amount();
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        return document.getPaymentTypeProperty();
    }

    @Override
    public Integer getTaxation() {
        // Falls back to the printer's used taxation code when the document stores none.
        return document.getTaxation() == null ? PrinterFabric.getUsedTaxationCode() : document.getTaxation().intValue();
    }


    @Override
    public String getMzId() {
        return document.getMz_id();
    }

    @Override
    public String getClientEmail() {
        // Cached lazily: an empty email on the document leaves the field null so it is checked
        // again next call, while a found value is kept even if the document changes later.
        if (clientEmail == null) {
            if (!TextUtils.isEmpty(document.getClient_email())) {
                clientEmail = document.getClient_email();
            }
        }
        return clientEmail;
    }

    @Override
    public String getReceiptPhone() {
        // Same lazy caching as getClientEmail, applied to the receipt phone.
        if (receiptPhone == null) {
            if (!TextUtils.isEmpty(document.getReceipt_phone())) {
                receiptPhone = document.getReceipt_phone();
            }
        }
        return receiptPhone;
    }


    @Override
    public boolean hasDiscount() {
        return document.hasDiscount();
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public String getPaymentAddress() {
        // Taken from the AccountStorage singleton, not from the document.
        return AccountStorage.getInstance().getDeviceAddress();
    }

    @Override
    public Pair<String, String> getAddDetail() {
        // The document's additional detail name is the pair's first element and its value the
        // second.
        return new Pair<>(document.getAdd_detail_name(), document.getAdd_detail_value());
    }
}

/*
 * Turns a sale, order, credit, refund or postponed sale into a stored Document record, along with
 * its transactions, loyalty client and crypto payment data. The static factories choose the
 * deposit, pay type, status and return date. Builder.build then picks the concrete creator from
 * the runtime type of the current document. Only paymentStatus can change after construction, and
 * the refund factories set it that way. saveDocumentAndTransactions calls createDocument first and
 * checks for a duplicate number. It then inserts the document and writes the transactions, client
 * and crypto records keyed by the new document's hash.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentOrderDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.FinalPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;

import java.util.Date;
import java.util.List;

/**
 * Holds the payment values of one checkout and writes them out as a Document record. The
 * subclasses that Builder.build returns extend it.
 */
public class DocumentCreator {

    /**
     * Null only after the no-argument constructor. The save steps read the order id, special
     * taxation type, email, phone and additional detail from it.
     */
    @Nullable
    private final CurrentPaymentDocument currentDocument;
    /**
     * For cash this is the document's cash deposit; for other payment types it is the payment
     * amount. For credit it is whatever the caller passes.
     */
    private double deposit;
    private PayType payType;
    private PaymentStatus paymentStatus;
    private LoyalClient loyalClient;
    private PaymentProperty paymentProperty;
    private double prepaymentAmount;
    /**
     * Set only by the credit factory. It is stored as epoch milliseconds, or 0 when null.
     */
    private Date returnedDate;
    /**
     * Package-visible list that saveTransactions stamps with document data and inserts, changing
     * each item in place.
     */
    List<Transaction> transactionList;

    /**
     * Read from the printer setup once, in the constructor, so the document keeps the taxation in
     * force when the creator was built.
     */
    @Nullable
    protected Taxation taxation;

    /**
     * Protected, so only subclasses and this package can call it. Every field keeps its default
     * and the current document stays null.
     */
    protected DocumentCreator(){
        currentDocument = null;
    }

    protected DocumentCreator(@NonNull Builder builder) {
        this.deposit = builder.deposit;
        this.payType = builder.payType;
        this.paymentStatus = builder.paymentStatus;
        this.returnedDate = builder.returnedDate;
        this.transactionList = builder.transactionList;
        this.currentDocument = builder.currentDocument;
        // The loyalty client is taken from the document here, so the builder's document must be
        // set. saveClient uses this value later.
        this.loyalClient = builder.currentDocument.getClient();
        this.paymentProperty = builder.paymentProperty;
        this.prepaymentAmount = builder.prepaymentAmount;
        taxation = PrinterFabric.getUsedTaxation();
    }

    @Nullable
    protected CurrentPaymentDocument getCurrentDocument() {
        return currentDocument;
    }

    public PayType getPayType() {
        return payType;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Package-private. The refund factories call it to set the status after the refund creator is
     * constructed.
     */
    void setPaymentStatus(PaymentStatus paymentStatus){
        this.paymentStatus = paymentStatus;
    }

    protected double getDeposit() {
        return deposit;
    }

    @Nullable
    public Taxation getTaxation() {
        return taxation;
    }

    protected String getAddDetailName() {
        // getAddDetail returns a pair. Its first element is the name, and the second the value.
        return currentDocument.getAddDetail().first;
    }

    protected String getAddDetailValue() {
        return currentDocument.getAddDetail().second;
    }

    /**
     * A missing taxation becomes -1, and createDocument writes that code into the document's
     * taxation field.
     */
    public int getTaxationCode() {
        return taxation != null ? taxation.getCode() : -1;
    }

    /**
     * Reads the payment type and the document from the payment info and delegates to the
     * two-argument overload.
     */
    static DocumentCreator successPayment(PaymentInfo data) {
        CurrentPaymentDocument currentPaymentDocument = data.getCurrentPaymentDocument();
        return successPayment(data.getPaymentType(), currentPaymentDocument);
    }

    static DocumentCreator successFinalPayment(PaymentType paymentType, CurrentPaymentDocument currentDocument) {
        return successPayment(paymentType, currentDocument);
    }

    /**
     * Full-prepayment orders are finalised with the payment type stored in preferences for
     * prepayments.
     */
    public static DocumentCreator successFinalFullPrepaymentOrder(CurrentPaymentDocument currentDocument) {
        return successPayment(
            AppPreferences.prepaymentPaymentType(),
            currentDocument
        );
    }

    /**
     * Example: a cash payment of 850 with a cash deposit of 1000 stores deposit 1000. The same
     * sale by card stores 850, the payment amount.
     */
    static DocumentCreator successPayment(PaymentType paymentType, CurrentPaymentDocument currentDocument) {
        double tmpDeposit;
        double paymentAmount = currentDocument.getPaymentAmount();
        if (paymentType == PaymentType.CASH) {
            tmpDeposit = currentDocument.getCashDeposit().doubleValue();
        } else {
            tmpDeposit = paymentAmount;
        }

        // The return date is null, so getOperationType yields payment or prepayment from the
        // document's payment property.
        return new DocumentCreator.Builder()
            .deposit(tmpDeposit)
            .payType(PayType.fromPaymentType(paymentType))
            .paymentStatus(PaymentStatus.SUCCESS)
            .returnedDate(null)
            .transactionList(currentDocument.getOutputTransactionList())
            .currentDocument(currentDocument)
            .paymentProperty(currentDocument.getPaymentPropertyType())
            .prepaymentAmount(currentDocument.getPrepaymentAmount())
            .build();
    }

    static DocumentCreator pendingPaymentCard(CurrentPaymentDocument currentDocument) {
        return pendingPayment(PaymentType.CARD, currentDocument);
    }

    static DocumentCreator pendingPayment(PaymentInfo data) {
        CurrentPaymentDocument currentPaymentDocument = data.getCurrentPaymentDocument();
        return pendingPayment(data.getPaymentType(), currentPaymentDocument);
    }

    /**
     * Uses the same deposit rule as successPayment; only the status differs, PENDING instead of
     * SUCCESS.
     */
    static DocumentCreator pendingPayment(PaymentType paymentType, CurrentPaymentDocument currentDocument) {
        double tmpDeposit;
        double paymentAmount = currentDocument.getPaymentAmount();

        if (paymentType == PaymentType.CASH) {
            tmpDeposit = currentDocument.getCashDeposit().doubleValue();
        } else {
            tmpDeposit = paymentAmount;
        }

        return new DocumentCreator.Builder()
            .deposit(tmpDeposit)
            .payType(PayType.fromPaymentType(paymentType))
            .paymentStatus(PaymentStatus.PENDING)
            .returnedDate(null)
            .transactionList(currentDocument.getOutputTransactionList())
            .currentDocument(currentDocument)
            .paymentProperty(currentDocument.getPaymentPropertyType())
            .prepaymentAmount(currentDocument.getPrepaymentAmount())
            .build();
    }

    /**
     * Credit always carries pay type cash and SUCCESS status. The caller supplies the deposit,
     * return date and transactions instead of these being read from the document.
     */
    public static DocumentCreator credit(
        double deposit,
        Date returnedDate,
        @NonNull List<Transaction> transactionList,
        @NonNull CurrentPaymentDocument currentDocument
    ) {
        return new DocumentCreator.Builder()
            .deposit(deposit)
            .payType(PayType.cash)
            .paymentStatus(PaymentStatus.SUCCESS)
            .returnedDate(returnedDate)
            .transactionList(transactionList)
            .currentDocument(currentDocument)
            .paymentProperty(currentDocument.getPaymentPropertyType())
            .prepaymentAmount(currentDocument.getPrepaymentAmount())
            .build();
    }

    /**
     * Each refund factory wraps the refund document in a RefundDocumentCreator without using the
     * Builder, then sets the status. This one takes the status from the caller.
     */
    static DocumentCreator refund(CurrentRefundDocument currentRefundDocument, PaymentStatus paymentStatus) {
        RefundDocumentCreator doc = new RefundDocumentCreator(currentRefundDocument);
        doc.setPaymentStatus(paymentStatus);
        return doc;
    }

    static DocumentCreator refundPending(CurrentRefundDocument currentRefundDocument) {
        RefundDocumentCreator doc = new RefundDocumentCreator(currentRefundDocument);
        doc.setPaymentStatus(PaymentStatus.PENDING);
        return doc;
    }

    static DocumentCreator refundSuccess(CurrentRefundDocument currentRefundDocument) {
        RefundDocumentCreator doc = new RefundDocumentCreator(currentRefundDocument);
        doc.setPaymentStatus(PaymentStatus.SUCCESS);
        return doc;
    }

    /**
     * Builds and saves in one step. If a document with the same number is already stored, that
     * stored document is returned instead.
     */
    public static Document postponeAndSave(CurrentPaymentDocument currentDocument) {
        return new PostponedDocumentCreator(currentDocument).saveDocumentAndTransactions();
    }

    public PaymentProperty getPaymentProperty() {
        return paymentProperty;
    }
    public double getPrepaymentAmount() {
        return prepaymentAmount;
    }

    /**
     * Only assembles the record; saveDocumentAndTransactions does the insert.
     */
    Document createDocument() {
        final String eventId = currentDocument.documentNumber();

        // The time is read once, with milliseconds dropped, and feeds the string, the millisecond
        // value, the date and the time fields, so all of them agree.
        final Date documentDateTime = getDocumentDateTime();
        final String dateTime = ServerTimeUtil.convertDateTime(documentDateTime);

        // The hash combines the number with the second-precision time string. Transactions, client
        // and crypto rows point to the document through this hash.
        final long documentUniqueId = HashCodeHelper.generateDocumentUniqueId(eventId, dateTime);

        final OperationType operationType = getOperationType();

        final Staff staff = getStaff();

        AppLogger.log("pay_type = " + getPayType());

        // Parent hash, timestamp and msutId start at 0, the server payment place is empty, and
        // remind is false.
        final Document.Builder documentBuilder = new Document.Builder()
                .document_number(eventId)
                .document_date_time(dateTime)
                .document_date_time_long(documentDateTime.getTime())
                .document_hash(documentUniqueId)
                .parent_document_hash(0L)
                .operation_id_remote(operationType.getRemoteId())
                .operation_id_local(operationType.getLocalId())
                .date(ServerTimeUtil.convertDate(documentDateTime))
                .time(ServerTimeUtil.convertTime(documentDateTime))
                .payType(payType.getId())
                .deposit(deposit)
                .remind(false)
                .returnedDate(returnedDate == null ? 0L : returnedDate.getTime())
                .login(staff.getLogin())
                .username(staff.getUsername())
                .user_personal_id(staff.getPersonal_id())
                .store_id(getStoreId())
                .timestamp(0L)
                .msutId(0L)
                .currency_id(getCurrencyId())
                .client_email(getClientEmail())
                .payment_status(paymentStatus.getCode())
                .payment_property_type(getPaymentProperty().getCode())
                .prepayment_amount(getPrepaymentAmount())
                .taxation(getTaxationCode())
                .ibox_id(IboxAccountStorage.getInstance().getIboxId())
                .source_id(Source.KASSA.name())
                .tax_type(currentDocument.getSpecialTaxationType().getCode())
                .receipt_phone(getReceiptPhone())
                .server_payment_place("")
                .add_detail_name(getAddDetailName())
                .add_detail_value(getAddDetailValue());
        // An order id of 0 is stored as an empty string. For example, order 42 is stored as "42".
        long orderId = currentDocument.getOrderId();
        if (orderId != 0) {
            documentBuilder.mz_id(String.valueOf(orderId));
        }else {
            documentBuilder.mz_id("");
        }
        return documentBuilder.build();
    }

    /**
     * The document must be inserted before its transactions, client and crypto data, because each
     * of those takes its hash.
     */
    Document saveDocumentAndTransactions() {
        final Document document = createDocument();
        // A document whose number already exists is not inserted again; the clash is logged and
        // the stored document is returned without saving transactions, client or crypto data.
        Document d = Documents.getByDocumentNumber(document.getDocument_number());
        if(d == null) {
            document.insertOrReplace();
        }else {
            AppLogger.error("Попытка добавить документ с существующим номером");
            return d;
        }

        // Uses the list captured at construction, not one read again from the document.
        saveTransactions(document, transactionList);
        AppLogger.log("saveDocumentAndTransactions = "+document);
        saveClient(document);
        saveCryptoTransaction(document);
        return document;
    }

    /**
     * Each transaction is changed in place and inserted or replaced. An empty list stores nothing.
     */
    void saveTransactions(Document document, List<Transaction> transactionList) {
        for (Transaction transaction : transactionList) {
            // The id comes from the document number, product, price, modifier and marking tag. A
            // nonzero prepayment price replaces the price. For example, an item priced 150 hashes
            // with 50 when its prepayment is 50, and with 150 when its prepayment is 0.
            transaction.setId(HashCodeHelper.generateTransactionUniqueId(
                    document.getDocument_number(),
                    transaction.getProduct_id(),
                    Double.compare(transaction.getPrepayment_price(), 0.) != 0 ? transaction.getPrepayment_price() : transaction.getPrice(),
                    transaction.getModifier_id(),
                    transaction.getMarking_tag())
            );
            // Copies the document's keys and time so each transaction can be found by the
            // document's hash or number.
            transaction.setDocument_hash(document.getDocument_hash());
            transaction.setDocument_number(document.getDocument_number());
            transaction.setTimestamp(document.getTimestamp());
            transaction.setDocument_date_time(document.getDocument_date_time());
            transaction.setOrder_id(currentDocument.getOrderId());
            transaction.setTax_type(currentDocument.getSpecialTaxationType().getCode());

            // Raw marking data is filled in only when all of these hold: the marking check setting
            // is off, the item has a marking tag, it has no raw value yet, and the cache holds
            // non-empty full data for that tag.
            if (!AppPreferences.checkMarkingData()) {
                if (transaction.hasMarkingTag() && TextUtils.isEmpty(transaction.getMarking_raw())) {
                    final String markingTag = transaction.getMarking_tag();
                    MarkingValidationData markingValidationData = MarkingValidationDataCache.INSTANCE.getByMarkingTag(markingTag);
                    if (markingValidationData != null) {
                        final String markingDataFull = markingValidationData.getMarkingDataFull();
                        if (!TextUtils.isEmpty(markingDataFull)) {
                            transaction.setMarking_raw(markingDataFull);
                        }
                    }
                }
            }

            AppLogger.log(transaction.toString());
            transaction.insertOrReplace();
        }
    }

    /**
     * Links the loyalty client captured at construction to the document hash. When the helper
     * returns null, no client row is written.
     */
    void saveClient(Document document) {
        DocumentClient documentClient = DocumentDetailHelper.createFromLoyalClient(loyalClient, document.getDocument_hash());
        if (documentClient != null) {
            documentClient.insertOrReplace();
        }
    }

    /**
     * Copies the crypto transaction held for the current document into a new record keyed by this
     * document's hash. When none is held, nothing is saved.
     */
    protected void saveCryptoTransaction(Document document) {
        CryptoTransaction cryptoTransaction = CryptoTransactions.getForCurrentDocument();
        if (cryptoTransaction == null) return;
        CryptoTransaction tx = new CryptoTransaction.Builder()
            .document_hash(document.getDocument_hash())
            .crypto_currency_id(cryptoTransaction.getCrypto_currency_id())
            .crypto_currency_code(cryptoTransaction.getCrypto_currency_code())
            .crypto_currency_name(cryptoTransaction.getCrypto_currency_name())
            .amount_fiat(cryptoTransaction.getAmount_fiat())
            .amount_crypto(cryptoTransaction.getAmount_crypto())
            .amount_crypto_fee(cryptoTransaction.getAmount_crypto_fee())
            .amount_crypto_total(cryptoTransaction.getAmount_crypto_total())
            .crypto_currency_rate(cryptoTransaction.getCrypto_currency_rate())
            .crypto_wallet_number(cryptoTransaction.getCrypto_wallet_number())
            .crypto_wallet_qr_prefix(cryptoTransaction.getCrypto_wallet_qr_prefix())
            .confirmation_number(cryptoTransaction.getConfirmation_number())
            .build();
        tx.insertOrReplace();
    }


    /**
     * Current time truncated to whole seconds.
     */
    Date getDocumentDateTime() {
        return SysTools.getDateWithoutMs(new Date());
    }

    OperationType getOperationType() {
        // Only a sale on credit has a return date.
        if (returnedDate != null) return OperationType.credit;
        // A FULL payment property gives payment; any other property gives prepayment.
        return getPaymentProperty() == PaymentProperty.FULL ? OperationType.payment : OperationType.prepayment;
    }

    /**
     * Store, currency and staff come from the logged-in account at save time, not from the
     * builder.
     */
    long getStoreId() {
        return AccountStorage.getInstance().getStoreId();
    }

    String getClientEmail() {
        return currentDocument.getClientEmail();
    }

    String getReceiptPhone() {
        return currentDocument.getReceiptPhone();
    }


    long getCurrencyId() {
        return AccountStorage.getCurrency().getId();
    }

    /**
     * Looks up staff by the account's staff id. createDocument reads the login, username and
     * personal id from the result.
     */
    Staff getStaff() {
        return Staffs.getStaff(AccountStorage.getInstance().getStaffId());
    }

    /**
     * Collects the values the protected constructor copies. currentDocument must be set before
     * build, because the constructor reads its client.
     */
    public final static class Builder {
        private CurrentPaymentDocument currentDocument;
        private List<Transaction> transactionList;
        private double deposit;
        private PayType payType;
        private PaymentStatus paymentStatus;
        private PaymentProperty paymentProperty;
        private Date returnedDate;
        private double prepaymentAmount;


        public DocumentCreator.Builder currentDocument(CurrentPaymentDocument currentDocument) {
            this.currentDocument = currentDocument;
            return this;
        }

        public DocumentCreator.Builder transactionList(List<Transaction> transaction) {
            this.transactionList = transaction;
            return this;
        }

        public DocumentCreator.Builder deposit(double deposit) {
            this.deposit = deposit;
            return this;
        }

        public DocumentCreator.Builder payType(PayType payType) {
            this.payType = payType;
            return this;
        }

        public DocumentCreator.Builder paymentStatus(PaymentStatus paymentStatus) {
            this.paymentStatus = paymentStatus;
            return this;
        }

        public DocumentCreator.Builder returnedDate(Date returnedDate) {
            this.returnedDate = returnedDate;
            return this;
        }

        public DocumentCreator.Builder prepaymentAmount(double prepaymentAmount) {
            this.prepaymentAmount = prepaymentAmount;
            return this;
        }

        public DocumentCreator.Builder paymentProperty(PaymentProperty paymentProperty) {
            this.paymentProperty = paymentProperty;
            return this;
        }

        /**
         * Picks the class from the runtime type of the current document. FinalPaymentDocument is
         * checked first, then CurrentOrderDocument, and every other type gives a plain
         * DocumentCreator.
         */
        public DocumentCreator build() {
            AppLogger.log("currentDocument = "+currentDocument);
            if(currentDocument instanceof FinalPaymentDocument)
                return new FinalDocumentCreator(this);
            if(currentDocument instanceof CurrentOrderDocument) {
                return new OrderDocumentCreator(this);
            }
            return new DocumentCreator(this);
        }
    }
}

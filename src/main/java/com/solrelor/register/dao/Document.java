/*
 * Holds one stored document record with its payment, numbering and linking fields, and reaches its
 * dependent rows (transactions, terminal slips, payment transactions, fiscal data, clients)
 * through static lookups keyed by document_hash. Writes go through Documents.mDaoHelper via
 * update, delete, insertOrReplace and deleteWithAllData. hasFirstDocument and hasSecondDocument
 * can also write when they clear a dangling link. Totals, VAT tables and upload goods are derived
 * from the transaction rows on each call, never cached. Equality and hashing use only
 * document_hash, which updateHashWithDependencies recomputes before moving dependents onto it.
 */
package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.upload.Good;
import com.solrelor.register.components.objects.upload.Properties;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.PrecheckPreparationHelper;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Document implements Parcelable {

    /**
     * Identity of the record: equals and hashCode compare only this value, and every dependent
     * lookup in this class passes it as the key. updateHashWithDependencies replaces it with a
     * value derived from document_number and document_date_time.
     */
    private long document_hash;

    private String document_number;

    private String document_date_time;

    private long document_date_time_long;

    private double deposit;
    /**
     * Raw code turned into a PayType by getPayTypeEnum; getPaymentType maps it to a PaymentType
     * unless the operation is a credit.
     */
    private int payType;
    private int operation_id_remote;

    /**
     * Code read by getOperationType, which drives isRefund and the credit branch of
     * getPaymentType.
     */
    private int operation_id_local;

    /**
     * Null and 0 both mean no parent: getBindDocuments and getBindDocumentsForCheckRefund then
     * look for children whose parent is this document instead of loading a parent.
     */
    private Long parent_document_hash;

    private String date;
    private String time;
    private Long returnedDate;
    private Boolean remind;

    private String login;

    private Long store_id;
    /**
     * isUploaded treats null, 0 and 1 as not uploaded; any other value, such as 5, counts as
     * uploaded.
     */
    private Long timestamp;
    private long msutId;

    /**
     * getCurrency resolves it through Currencies, while getGoods builds its formatter straight
     * from the id.
     */
    private long currency_id;

    private String client_email;
    private String username;

    /**
     * Code for PaymentStatus.getByCode; getBindDocumentsForCheckRefund filters child documents on
     * it.
     */
    private int payment_status;
    private String user_personal_id;
    private int ibox_id;
    /**
     * 0 is read as PaymentProperty.FULL by getPaymentTypeProperty; getGoods compares the raw value
     * with FULL's code to choose a marking type.
     */
    private int payment_property_type;
    private double prepayment_amount;
    /**
     * 0 means no first document, and Documents.HASH_FOR_ORDER_FIRST_PREPAYMENT_DOCUMENT marks a
     * prepayment order; hasFirstDocument may reset a dangling value to 0 and persist it.
     */
    private long first_document_hash;
    /**
     * 0 means no second document; hasSecondDocument may reset a dangling value to 0 and persist
     * it, and getBindDocuments uses it only when first_document_hash is 0.
     */
    private long second_document_hash;

    /**
     * Nullable: getTaxation substitutes PrinterFabric.getUsedTaxationCode() for null, while
     * toString and the parcel carry the raw value.
     */
    private Integer taxation;

    private String mz_id;
    /**
     * Compared with Source.KASSA by isKassaDocument; only documents from that source get their
     * first and second links checked against stored documents.
     */
    private String source_id;
    private int tax_type;
    private String receipt_phone;
    private String server_payment_place;
    private String add_detail_name;
    private String add_detail_value;
    
    public long getDocument_hash() {
        return this.document_hash;
    }

    /**
     * Changes only this field; rows stored under the old hash stay there unless
     * updateHashWithDependencies is used instead.
     */
    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public String getDocument_number() {
        return this.document_number;
    }

    public void setDocument_number(String document_number) {
        this.document_number = document_number;
    }

    public String getDocument_date_time() {
        return this.document_date_time;
    }

    public void setDocument_date_time(String document_date_time) {
        this.document_date_time = document_date_time;
    }

    public long getDocument_date_time_long() {
        return this.document_date_time_long;
    }

    public void setDocument_date_time_long(long document_date_time_long) {
        this.document_date_time_long = document_date_time_long;
    }

    public double getDeposit() {
        return this.deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getPayType() {
        return this.payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getOperation_id_remote() {
        return this.operation_id_remote;
    }

    public void setOperation_id_remote(int operation_id_remote) {
        this.operation_id_remote = operation_id_remote;
    }

    public int getOperation_id_local() {
        return this.operation_id_local;
    }

    public void setOperation_id_local(int operation_id_local) {
        this.operation_id_local = operation_id_local;
    }

    public Long getParent_document_hash() {
        return this.parent_document_hash;
    }

    public void setParent_document_hash(Long parent_document_hash) {
        this.parent_document_hash = parent_document_hash;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getReturnedDate() {
        return this.returnedDate;
    }

    public void setReturnedDate(Long returnedDate) {
        this.returnedDate = returnedDate;
    }

    public Boolean getRemind() {
        return this.remind;
    }

    public void setRemind(Boolean remind) {
        this.remind = remind;
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Long getStore_id() {
        return this.store_id;
    }

    public void setStore_id(Long store_id) {
        this.store_id = store_id;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMsutId() {
        return this.msutId;
    }

    public void setMsutId(long msutId) {
        this.msutId = msutId;
    }

    public long getCurrency_id() {
        return this.currency_id;
    }

    public void setCurrency_id(long currency_id) {
        this.currency_id = currency_id;
    }

    public String getClient_email() {
        return this.client_email;
    }

    public void setClient_email(String client_email) {
        this.client_email = client_email;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getPayment_status() {
        return this.payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public String getUser_personal_id() {
        return this.user_personal_id;
    }

    public void setUser_personal_id(String user_personal_id) {
        this.user_personal_id = user_personal_id;
    }

    public int getIbox_id() {
        return this.ibox_id;
    }

    public void setIbox_id(int ibox_id) {
        this.ibox_id = ibox_id;
    }

    public int getPayment_property_type() {
        return this.payment_property_type;
    }

    public void setPayment_property_type(int payment_property_type) {
        this.payment_property_type = payment_property_type;
    }

    public double getPrepayment_amount() {
        return this.prepayment_amount;
    }

    public void setPrepayment_amount(double prepayment_amount) {
        this.prepayment_amount = prepayment_amount;
    }

    public long getFirst_document_hash() {
        return this.first_document_hash;
    }

    public void setFirst_document_hash(long first_document_hash) {
        this.first_document_hash = first_document_hash;
    }

    public long getSecond_document_hash() {
        return this.second_document_hash;
    }

    public void setSecond_document_hash(long second_document_hash) {
        this.second_document_hash = second_document_hash;
    }

    /**
     * Returns the stored code, or PrinterFabric.getUsedTaxationCode() when the field is null; the
     * fallback is read on every call and never written back into the field.
     */
    public Integer getTaxation() {
        return taxation == null ? PrinterFabric.getUsedTaxationCode() : taxation;
    }

    public void setTaxation(Integer taxation) {
        this.taxation = taxation;
    }

    public String getMz_id() {
        return this.mz_id;
    }

    public void setMz_id(String mz_id) {
        this.mz_id = mz_id;
    }

    public String getSource_id() {
        return this.source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public int getTax_type() {
        return this.tax_type;
    }

    public void setTax_type(int tax_type) {
        this.tax_type = tax_type;
    }

    public String getReceipt_phone() {
        return this.receipt_phone;
    }

    public void setReceipt_phone(String receipt_phone) {
        this.receipt_phone = receipt_phone;
    }

    public String getServer_payment_place() {
        return this.server_payment_place;
    }

    public void setServer_payment_place(String server_payment_place) {
        this.server_payment_place = server_payment_place;
    }

    public String getAdd_detail_name() {
        return this.add_detail_name;
    }

    public void setAdd_detail_name(String add_detail_name) {
        this.add_detail_name = add_detail_name;
    }

    public String getAdd_detail_value() {
        return this.add_detail_value;
    }

    public void setAdd_detail_value(String add_detail_value) {
        this.add_detail_value = add_detail_value;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, so fields are read in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    /**
     * 0L is the default handed to Util.getLongFromString for an mz_id it cannot turn into a
     * number.
     */
    public long getMzIdAsLong() {
        return Util.getLongFromString(mz_id, 0L);
    }

    /**
     * Returns false for 0. For a KASSA document a non-zero hash is checked against stored
     * documents; if none exists, the link is cleared and this record saved via update(), so a read
     * can write. Other sources return true for any non-zero hash without a lookup. Example: KASSA
     * document with second_document_hash 42 and no document 42 stored gives field 0, row updated,
     * false returned.
     */
    public boolean hasSecondDocument() {
        if (second_document_hash != 0) {
            if (isKassaDocument() && Documents.getByDocumentHash(second_document_hash) == null) {
                second_document_hash = 0;
                update();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires source_id to be non-null, because equalsIgnoreCase is called on it.
     */
    public boolean isKassaDocument() {
        return getSource_id().equalsIgnoreCase(Source.KASSA.name());
    }

    /**
     * The prepayment-order marker is tested first, so it returns true without a lookup and is
     * never cleared. Otherwise the rule of hasSecondDocument applies: 0 gives false, a KASSA
     * document whose linked row is missing has the link reset to 0 and saved, and any other
     * non-zero value gives true.
     */
    public boolean hasFirstDocument() {
        // -8 marks a prepayment order as the first document
        if (first_document_hash == Documents.HASH_FOR_ORDER_FIRST_PREPAYMENT_DOCUMENT) {
            return true;
        }
        if (first_document_hash != 0) {
            if (isKassaDocument() && Documents.getByDocumentHash(first_document_hash) == null) {
                first_document_hash = 0;
                update();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public PaymentStatus getPaymentStatus() {
        return PaymentStatus.getByCode(payment_status);
    }

    /**
     * True when a FiscalData row is stored under this document's hash; each call queries
     * FiscalCollection.
     */
    public boolean hasFiscalInfo() {
        return getFiscalData() != null;
    }

    /**
     * A null transaction list gives false, while an empty list gives true because the loop finds
     * nothing invalid. Discount rows are excluded, so only item rows are checked.
     */
    public boolean isVatValid() {
        final List<Transaction> transactionsList = getTransactionListWithoutDiscount();
        if (transactionsList == null) {
            return false;
        }
        for (Transaction transaction : transactionsList) {
            if (!transaction.isVatValid()) {
                return false;
            }
        }
        return true;
    }

    public boolean isUploaded() {
        final Long timestamp = getTimestamp();
        return timestamp != null && !timestamp.equals(0L) && !timestamp.equals(1L);
    }

    /**
     * Counts only non-discount rows and returns 0 when the lookup gives null.
     */
    public int getItemsCount() {
        List<Transaction> transactions = getTransactionListWithoutDiscount();
        return transactions != null ? transactions.size() : 0;
    }

    /**
     * Persists the current field values through the shared DAO helper; the log line calls
     * toString, which also loads the transaction list.
     */
    public void update() {
        AppLogger.log("update = " + this);
        Documents.mDaoHelper.update(this);
    }

    /**
     * Removes only this row; transactions, slips, payment transactions and client rows stored
     * under the same hash stay. deleteWithAllData removes those too.
     */
    public void delete() {
        AppLogger.log("delete document with number = " + document_number + document_date_time);
        Documents.mDaoHelper.delete(this);
    }

    /**
     * The document row goes first, then each dependent table keyed by the same hash; the hash is
     * read from this object, so the order does not change which dependents are found.
     */
    public void deleteWithAllData() {
        AppLogger.log("delete document with number = " + document_number + document_date_time);
        Documents.mDaoHelper.delete(this);
        Transactions.deleteByDocumentHash(getDocument_hash());
        TerminalSlips.deleteByDocumentHash(getDocument_hash());
        PaymentTransactions.deleteByDocumentHash(getDocument_hash());
        Documents.deleteClientByDocumentHash(getDocument_hash());
    }

    /**
     * Collects linked documents in a fixed order: first the document named by first_document_hash
     * (or second_document_hash when the first is 0), then either the parent or every child of this
     * document. The database is released in finally. On any exception the error is logged and the
     * list built so far, often empty, is returned; the result is never null.
     */
    public List<Document> getBindDocuments() {
        List<Document> documents = new ArrayList<>();
        final AppDatabase database = new AppDatabase(false);
        DaoSession daoSession = null;
        try {
            daoSession = database.getDaoSession();
            final DocumentDao documentDao = daoSession.getDocumentDao();
            // A document with a parent (non-null, non-zero) gets its parent; otherwise it gets its
            // children. Example: parent_document_hash 0 and document_hash 77 give all rows whose
            // Parent_document_hash is 77.
            final List<Document> relationDocuments = documentDao.queryBuilder()
                    .where(parent_document_hash != null && parent_document_hash != 0
                            ? DocumentDao.Properties.Document_hash.eq(parent_document_hash)
                            : DocumentDao.Properties.Parent_document_hash.eq(document_hash)
                    ).list();

            Document firstDocument = null;
            // Only one of the two links is loaded; a non-zero first_document_hash wins even when
            // second_document_hash is also set.
            if (first_document_hash != 0 || second_document_hash != 0) {
                firstDocument = first_document_hash != 0 ? documentDao.queryBuilder()
                        .where(DocumentDao.Properties.Document_hash.eq(first_document_hash)).unique()
                        : documentDao.queryBuilder().where(DocumentDao.Properties.Document_hash.eq(second_document_hash)).unique();
            }

            if (firstDocument != null) {
                documents.add(firstDocument);
            }

            if (relationDocuments != null) {
                documents.addAll(relationDocuments);
            }
            // Clears the session's cached entities before the database is released.
            daoSession.clear();
        } catch (Exception e) {
            AppLogger.error(e, getClass().getCanonicalName());
            e.printStackTrace();
        } finally {
            database.release();
        }

        return documents;
    }

    /**
     * Like getBindDocuments but without the first and second links. A document with a parent gets
     * that parent with no status check; otherwise only children whose payment status is SUCCESS,
     * PENDING or NOT_EXISTS_IN_JOURNAL come back. Exceptions are printed, not logged, and a failed
     * query yields an empty list, so callers never receive null.
     */
    public List<Document> getBindDocumentsForCheckRefund() {
        List<Document> result = null;
        final AppDatabase database = new AppDatabase(false);
        try {
            DaoSession daoSession = database.getDaoSession();
            final DocumentDao documentDao = daoSession.getDocumentDao();
            result = getParent_document_hash() != null && getParent_document_hash() != 0 ? documentDao.queryBuilder()
                    .where(DocumentDao.Properties.Document_hash.eq(getParent_document_hash()))
                    .list() : documentDao.queryBuilder()
                    .where(DocumentDao.Properties.Parent_document_hash.eq(getDocument_hash()))
                    .where(DocumentDao.Properties.Payment_status.in(PaymentStatus.SUCCESS.getCode(),
                            PaymentStatus.PENDING.getCode(), PaymentStatus.NOT_EXISTS_IN_JOURNAL.getCode()))
                    .list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.release();
        }
        // Collections.emptyList() is immutable, so a caller that adds to the result must copy it
        // first.
        return result == null ? Collections.emptyList() : result;
    }

    public OperationType getOperationType() {
        return OperationType.get(getOperation_id_local());
    }

    public Currency getCurrency() {
        return Currencies.getById(getCurrency_id());
    }

    public boolean isRefund() {
        return getOperationType().isAnyRefundOrCancel();
    }

    /**
     * Goes through getPaymentType, so a credit operation is not cash even when its payType code
     * maps to cash.
     */
    public boolean isCash() {
        return getPaymentType() == PaymentType.CASH;
    }

    public PayType getPayTypeEnum() {
        return PayType.getByCode(getPayType());
    }

    /**
     * A credit operation overrides the stored pay type. Pay types without a case below, cash
     * included, all end in CASH, so a new PayType constant reads as cash until a case is added
     * here.
     */
    public PaymentType getPaymentType() {
        if (getOperationType() == OperationType.credit) {
            return PaymentType.CREDIT;
        }
        switch (getPayTypeEnum()) {
            case card:
                return PaymentType.CARD;
            case card_other:
                return PaymentType.CARD_OTHER;
            case sberbank:
                return PaymentType.SBERBANK;
            case sbp:
                return PaymentType.SBP;
            case ecom:
                return PaymentType.LINK;
            case crypto:
                return PaymentType.CRYPTO;
            case voucher:
                return PaymentType.VOUCHER;
            default:
                return PaymentType.CASH;
        }
    }

    public PaymentTransaction getPaymentTransaction() {
        return PaymentTransactions.getTransactionByDocumentHash(getDocument_hash(), true);
    }

    /**
     * primary false asks TerminalSlips.getSecondary; primary true goes to
     * getTerminalSlipByDocument with true. Both look up by this document's hash.
     */
    public TerminalSlip getTerminalSlip(boolean primary) {
        if (!primary) {
            return TerminalSlips.getSecondary(getDocument_hash());
        }
        return TerminalSlips.getTerminalSlipByDocument(getDocument_hash(), primary);
    }

    public FiscalData getFiscalData() {
        return FiscalCollection.getByDocumentHash(getDocument_hash());
    }

    public Client getClient() {
        return Clients.getByDocumentHash(getDocument_hash());
    }

    public DocumentClient getLoyalClientData() {
        return DocumentClient.getByDocumentHash(getDocument_hash());
    }

    public CryptoTransaction getCryptoTransaction() {
        return CryptoTransactions.getByDocumentHash(getDocument_hash());
    }

    /**
     * Includes discount rows; getTransactionListWithoutDiscount gives item rows only.
     */
    public List<Transaction> getTransactionList() {
        return Transactions.getByDocumentHash(getDocument_hash());
    }

    public List<Transaction> getTransactionListWithoutDiscount() {
        return Transactions.getByDocumentHashWithoutDiscount(getDocument_hash());
    }

    /**
     * True when at least one non-null discount row exists; runs a query on each call.
     */
    public boolean hasDiscount() {
       return !Transactions.getNotNullDiscountTransactionsByDocumentHash(getDocument_hash()).isEmpty();
    }

    public List<Transaction> getDiscountList() {
        return Transactions.getDiscountTransactionsByDocumentHash(getDocument_hash());
    }

    public List<Transaction> getNotNullDiscountList() {
        return Transactions.getNotNullDiscountTransactionsByDocumentHash(getDocument_hash());
    }

    public List<ReturnDebt> getReturnDebtList() {
        return ReturnDebt.getByDocumentHash(getDocument_hash());
    }

    /**
     * Joins item names, discount rows excluded, with ", ", adding the modifier name in parentheses
     * when the row's modifier is found. An empty list gives the literal "ERROR". Example: rows Tea
     * with modifier Large, then Bun, give "Tea (Large), Bun". Names come from the transaction's
     * stored product_name, not from the product table.
     */
    public String getProductList() {
        List<Transaction> productList = getTransactionListWithoutDiscount();

        if (productList.isEmpty()) return "ERROR";

        StringBuilder result = new StringBuilder();
        int size = productList.size();

        for (int i = 0; i < size; i++) {
            Transaction prod = productList.get(i);
            final Modifier modifier = Modifiers.getModifierById(prod.getModifier_id());

            result.append(prod.getProduct_name());
            if (modifier != null) {
                result.append(" (").append(modifier.getName()).append(")");
            }
            // The separator follows every row except the last.
            if (i != size - 1) {
                result.append(", ");
            }
        }

        return result.toString();
    }

    /**
     * Uses every row, discount rows included, but takes names from getProduct() and skips rows
     * without a product. An empty list gives "ERROR", while a non-empty list whose rows all lack a
     * product gives an empty string.
     */
    public String getProductListWithDiscount() {
        List<Transaction> productList = getTransactionList();

        if (productList.isEmpty()) return "ERROR";

        StringBuilder result = new StringBuilder();
        int size = productList.size();

        for (int i = 0; i < size; i++) {
            Transaction prod = productList.get(i);
            final Product product = prod.getProduct();
            if (product != null) {
                Modifier modifier = Modifiers.getModifierById(prod.getModifier_id());

                // The separator goes before each name after the first, so skipped rows never leave
                // a doubled or trailing ", ".
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(product.getName());
                if (modifier != null) {
                    result.append(" (").append(modifier.getName()).append(")");
                }
            }
        }

        return result.toString();
    }

    /**
     * Maps each VAT rate to a summed amount over item rows, with the rate from
     * getVatWithPaymentProperty for this document's payment property. Rows at the without-VAT or
     * 0% rate add their full amount; all other rates add their included VAT. Example: two rows at
     * one rate with included VAT 10 and 5 leave 15 under that key. An empty transaction list gives
     * an empty map.
     */
    public Map<Double, Double> getVatTable() {
        Map<Double, Double> vatMap = new HashMap<>();
        final List<Transaction> transactions = getTransactionListWithoutDiscount();
        int length = transactions.size();
        double amountVat = 0;

        final CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();
        for (int i = 0; i < length; i++) {
            Transaction transaction = transactions.get(i);
            final double vat = transaction.getVatWithPaymentProperty(getPaymentTypeProperty());
            if (vat == RussianVat.WITHOUT_VAT.getIntValue() || vat == RussianVat.PERCENT_0.getIntValue()) {
                amountVat = transaction.getAmount(formatter);
            } else {
                amountVat = transaction.getIncludeAmountVat(formatter);
            }

            // amountVat holds only this row's value here; the running total for the rate is added
            // next and the sum written back.
            final Double currentValue = vatMap.get(vat);
            if (currentValue != null) {
                amountVat += currentValue;
            }

            vatMap.put(vat, amountVat);
        }

        return vatMap;
    }

    /**
     * Sums row amounts in the document's currency. Discount rows add their own amount but no extra
     * VAT; item rows with tax type ADD also add their add-on VAT. Example: an ADD item with amount
     * 100 and add-on VAT 20, plus a discount row of amount D, gives 120 + D before convertDouble
     * rounds it through the formatter.
     */
    public Double getFormattedAmount() {
        final CurrencyFormatter formatter = CurrencyFormatter.createWith(getCurrency());
        List<Transaction> transactions = getTransactionList();
        double result = 0;

        // Read once per call; rows with this product id contribute nothing, neither amount nor
        // VAT.
        long advancedPaymentId = AccountStorage.getInstance().getAdvancedPaymentId();
        for (Transaction transaction : transactions) {
            if (transaction.getProduct_id() == advancedPaymentId) {
                continue;
            }
            result += transaction.getAmount(formatter);

            if (TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                continue;
            }

            if (transaction.getTax_type() != SpecialTaxationType.ADD.getCode()) {
                continue;
            }

            result += transaction.getAddAmountVat(formatter);
        }

        return formatter.convertDouble(result);
    }

    /**
     * Turns every transaction row, discount rows included, into an upload Good. Per-row VAT sums
     * come from PrecheckPreparationHelper, fed with the item rows, the non-null discount rows,
     * this currency's formatter and the payment property; a row missing from that map gets sumnds
     * 0.
     */
    public List<Good> getGoods() {
        final CurrencyFormatter formatter = CurrencyFormatter.createWith(currency_id);
        Map<Long, Double> stndsMap = new PrecheckPreparationHelper(
                getTransactionListWithoutDiscount(),
                getNotNullDiscountList(),
                formatter,
                getPaymentTypeProperty()
        ).getResultStndsMap();

        AppLogger.log("stndsMap = " + stndsMap);

        List<Good> goods = new ArrayList<>();
        List<Transaction> transactions = getTransactionList();

        for (Transaction transaction : transactions) {
            HashMap<Integer, Properties> map = new HashMap<>();
            // A modifier id of 0 means none, so the properties map stays empty; otherwise the
            // modifier is stored under key 0.
            if (transaction.getModifier_id() != 0) {
                map.put(0, new Properties.Builder()
                        .level_id(3)
                        .value_id(transaction.getModifier_id())
                        .build()
                );
            }

            final Double sumNds = stndsMap.get(transaction.getId());
            // For any payment property code other than FULL's, the estimated marking type is sent
            // instead of the actual one.
            int markingType = getPayment_property_type() != PaymentProperty.FULL.getCode()
                    ? transaction.getEstimated_marking_type() : transaction.getMarking_type();

            // A null container is sent as an empty string, and a prepayment price of exactly 0.0
            // is sent as null so zero reads as none.
            goods.add(new Good.Builder()
                    .container(transaction.getContainer() == null ? "" : transaction.getContainer())
                    .count(transaction.getCount())
                    .measureId(transaction.getMeasureId())
                    .initialPrice(transaction.getInitial_price())
                    .actualPrice(transaction.getPrice())
                    .discountAmount(transaction.getDiscount(formatter))
                    .product_id(transaction.getProduct_id())
                    .markingBody(transaction.getMarking_tag())
                    .markingType(markingType)
                    .vat(transaction.getVat())
                    .prepaymentPrice(
                            Double.compare(transaction.getPrepayment_price(), 0.0) == 0
                                    ? null
                                    : transaction.getPrepayment_price())
                    .spprId(transaction.getSppr_id())
                    .properties(map)
                    .taxType(transaction.getTax_type())
                    .sumnds(sumNds == null ? 0 : sumNds)
                    .build()
            );
        }

        return goods;
    }

    /**
     * Writes the row whether or not one with the same key exists; updateHashWithDependencies
     * relies on this after the hash changes.
     */
    public void insertOrReplace() {
        AppLogger.log("insertOrReplace = " + this);
        Documents.mDaoHelper.insertOrReplace(this);
    }


    /**
     * Loads the transaction list on every call, so logging a Document, as update and
     * insertOrReplace do, runs a database query.
     */
    @Override
    public String toString() {
        return "Document{" +
                "document_hash=" + document_hash +
                ", document_number='" + document_number + "\n" +
                ", document_date_time='" + document_date_time + "\n" +
                ", document_date_time_long=" + document_date_time_long + "\n" +
                ", deposit=" + deposit + "\n" +
                ", payType=" + PayType.getByCode(payType) + "\noperation= " + getOperationType() +
                "\n" +
                ", operation_id_remote=" + operation_id_remote + "\n" +
                ", operation_id_local=" + operation_id_local + "\n" +
                ", parent_document_hash=" + parent_document_hash + "\n" +
                ", date='" + date + "\n" +
                ", time='" + time + "\n" +
                ", returnedDate=" + returnedDate + "\n" +
                ", remind=" + remind + "\n" +
                ", login='" + login + "\n" +
                ", store_id=" + store_id + "\n" +
                ", timestamp=" + timestamp + "\n" +
                ", msutId=" + msutId + "\n" +
                ", currency_id=" + currency_id + "\n" +
                ", client_email='" + client_email + "\n" +
                ", username='" + username + "\n" +
                ", payment_status=" + getPaymentStatus() + "\n" +
                ", user_personal_id='" + user_personal_id + "\n" +
                ", ibox_id=" + ibox_id + "\n" +
                ", payment_property_type=" + getPaymentTypeProperty() + "\n" +
                ", prepayment_amount=" + prepayment_amount + "\n" +
                ", first_document_hash=" + first_document_hash + "\n" +
                ", second_document_hash=" + second_document_hash + "\n" +
                ", taxation=" + taxation + "\n" +
                ", mz_id='" + mz_id + '\'' +
                ", source_id='" + source_id + '\'' +
                ", receipt_phone='" + receipt_phone + '\'' +
                ", add_detail_name='" + add_detail_name + '\'' +
                ", add_detail_value='" + add_detail_value + '\'' +
                "} === \n" + getTransactionList();
    }

    /**
     * Two instances are equal when document_hash matches, whatever else they hold; a
     * Document(long) built from just a hash equals the full stored record.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Document document = (Document) o;

        return document_hash == document.document_hash;

    }

    /**
     * Folds the 64-bit hash into 32 bits as Long.hashCode does. Since updateHashWithDependencies
     * changes document_hash, an instance must not sit in a hash-based set or map key while that
     * runs.
     */
    @Override
    public int hashCode() {
        return (int) (document_hash ^ (document_hash >>> 32));
    }

    /**
     * Copies each builder field through the setters; taxation is copied as given, so null stays
     * null and only getTaxation applies the printer fallback.
     */
    private Document(Builder builder) {
        setDocument_hash(builder.document_hash);
        setDocument_number(builder.document_number);
        setDocument_date_time(builder.document_date_time);
        setDocument_date_time_long(builder.document_date_time_long);
        setDeposit(builder.deposit);
        setPayType(builder.payType);
        setOperation_id_remote(builder.operation_id_remote);
        setOperation_id_local(builder.operation_id_local);
        setParent_document_hash(builder.parent_document_hash);
        setDate(builder.date);
        setTime(builder.time);
        setReturnedDate(builder.returnedDate);
        setRemind(builder.remind);
        setLogin(builder.login);
        setStore_id(builder.store_id);
        setTimestamp(builder.timestamp);
        setMsutId(builder.msutId);
        setCurrency_id(builder.currency_id);
        setClient_email(builder.client_email);
        setUsername(builder.username);
        setPayment_status(builder.payment_status);
        setUser_personal_id(builder.user_personal_id);
        setTaxation(builder.taxation);
        setPayment_property_type(builder.payment_property_type);
        setPrepayment_amount(builder.pre_payment_amount);
        setFirst_document_hash(builder.first_document_hash);
        setIbox_id(builder.ibox_id);
        setMz_id(builder.mz_id);
        setSecond_document_hash(builder.second_document_hash);
        setSource_id(builder.source_id);
        setTax_type(builder.tax_type);
        setReceipt_phone(builder.receipt_phone);
        setServer_payment_place(builder.server_payment_place);
        setAdd_detail_name(builder.add_detail_name);
        setAdd_detail_value(builder.add_detail_value);
    }

    /**
     * 0, the default of an unset int field, is read as FULL; any other code goes to
     * PaymentProperty.createFromCode.
     */
    public PaymentProperty getPaymentTypeProperty() {
        return payment_property_type == 0
                ? PaymentProperty.FULL
                : PaymentProperty.createFromCode(payment_property_type);
    }

    /**
     * Exact comparison with 0, so any non-zero amount, negative or tiny, counts.
     */
    public boolean hasPrepaymentAmount() {
        return getPrepayment_amount() != 0;
    }

    public boolean isFirstDocumentPrepaymentOrder() {
        return first_document_hash == Documents.HASH_FOR_ORDER_FIRST_PREPAYMENT_DOCUMENT;
    }

    /**
     * Recomputes the hash from document_number and document_date_time, moves dependents onto it
     * and returns it. Transactions are deleted and reinserted because their ids are regenerated;
     * terminal slips are repointed in place; payment transactions under the old hash are deleted,
     * not moved; the document client is repointed; last, the document row is replaced. If number
     * and date-time still give the old hash, rows are rewritten with the same key.
     */
    public long updateHashWithDependencies() {
        final long oldHash = getDocument_hash();
        final long newDocumentHash = HashCodeHelper.generateDocumentUniqueId(
                getDocument_number(),
                getDocument_date_time()
        );
        // Each transaction's old row is deleted before its id changes, since insertOrReplace under
        // the new id would otherwise leave the old row behind.
        for (Transaction transaction : Transactions.getByDocumentHash(oldHash)) {
            transaction.delete();
            transaction.setDocument_hash(newDocumentHash);
            transaction.setDocument_number(getDocument_number());
            transaction.setDocument_date_time(getDocument_date_time());

            // Example: prepayment_price 50 and price 100 feed 50 into the id; prepayment_price 0.0
            // feeds 100.
            double price = Double.compare(transaction.getPrepayment_price(), 0.0) != 0
                    ? transaction.getPrepayment_price()
                    : transaction.getPrice();

            transaction.setId(HashCodeHelper.generateTransactionUniqueId(
                    getDocument_number(),
                    transaction.getProduct_id(),
                    price,
                    transaction.getModifier_id(),
                    transaction.getMarking_tag()
            ));
            transaction.insertOrReplace();
        }
        for (TerminalSlip terminalSlip : TerminalSlips.getByDocumentHash(oldHash)) {
            terminalSlip.setDocument_hash(newDocumentHash);
            terminalSlip.update();
        }
        for (PaymentTransaction paymentTransaction : PaymentTransactions.getByDocumentHash(oldHash)) {
            paymentTransaction.delete();
        }
        final DocumentClient client = DocumentClient.getByDocumentHash(oldHash);
        if (client != null) {
            client.setDocument_hash(newDocumentHash);
            client.insertOrReplace();
        }

        // delete runs while the old hash is still set, so the old row is the one removed; the new
        // hash is set only afterwards and then inserted.
        delete();
        setDocument_hash(newDocumentHash);
        insertOrReplace();

        return newDocumentHash;
    }

    public boolean hasCryptoTransaction() {
        return CryptoTransactions.getByDocumentHash(getDocument_hash()) != null;
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; a field added to one must be
     * added to the other at the same position. Nullable boxed fields use writeValue so null
     * survives; primitives are written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.document_hash);
        dest.writeString(this.document_number);
        dest.writeString(this.document_date_time);
        dest.writeLong(this.document_date_time_long);
        dest.writeDouble(this.deposit);
        dest.writeInt(this.payType);
        dest.writeInt(this.operation_id_remote);
        dest.writeInt(this.operation_id_local);
        dest.writeValue(this.parent_document_hash);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeValue(this.returnedDate);
        dest.writeValue(this.remind);
        dest.writeString(this.login);
        dest.writeValue(this.store_id);
        dest.writeValue(this.timestamp);
        dest.writeLong(this.msutId);
        dest.writeLong(this.currency_id);
        dest.writeString(this.client_email);
        dest.writeString(this.username);
        dest.writeInt(this.payment_status);
        dest.writeString(this.user_personal_id);
        dest.writeInt(this.ibox_id);
        dest.writeInt(this.payment_property_type);
        dest.writeDouble(this.prepayment_amount);
        dest.writeLong(this.first_document_hash);
        dest.writeLong(this.second_document_hash);
        dest.writeValue(this.taxation);
        dest.writeString(this.mz_id);
        dest.writeString(this.source_id);
        dest.writeInt(this.tax_type);
        dest.writeString(this.receipt_phone);
        dest.writeString(this.server_payment_place);
        dest.writeString(this.add_detail_name);
        dest.writeString(this.add_detail_value);
    }

    /**
     * Reads in writeToParcel's order; readValue returns the boxed value or null, which the casts
     * keep.
     */
    protected Document(Parcel in) {
        this.document_hash = in.readLong();
        this.document_number = in.readString();
        this.document_date_time = in.readString();
        this.document_date_time_long = in.readLong();
        this.deposit = in.readDouble();
        this.payType = in.readInt();
        this.operation_id_remote = in.readInt();
        this.operation_id_local = in.readInt();
        this.parent_document_hash = (Long) in.readValue(Long.class.getClassLoader());
        this.date = in.readString();
        this.time = in.readString();
        this.returnedDate = (Long) in.readValue(Long.class.getClassLoader());
        this.remind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.login = in.readString();
        this.store_id = (Long) in.readValue(Long.class.getClassLoader());
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.msutId = in.readLong();
        this.currency_id = in.readLong();
        this.client_email = in.readString();
        this.username = in.readString();
        this.payment_status = in.readInt();
        this.user_personal_id = in.readString();
        this.ibox_id = in.readInt();
        this.payment_property_type = in.readInt();
        this.prepayment_amount = in.readDouble();
        this.first_document_hash = in.readLong();
        this.second_document_hash = in.readLong();
        this.taxation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mz_id = in.readString();
        this.source_id = in.readString();
        this.tax_type = in.readInt();
        this.receipt_phone = in.readString();
        this.server_payment_place = in.readString();
        this.add_detail_name = in.readString();
        this.add_detail_value = in.readString();
    }

    /**
     * Assigns each field directly with no defaults, so a null taxation stays null and 0 first or
     * second hashes mean no link.
     */
    public Document(long document_hash, String document_number,
            String document_date_time, long document_date_time_long, double deposit,
            int payType, int operation_id_remote, int operation_id_local,
            Long parent_document_hash, String date, String time,
            Long returnedDate, Boolean remind, String login, Long store_id,
            Long timestamp, long msutId, long currency_id, String client_email,
            String username, int payment_status, String user_personal_id, int ibox_id,
            int payment_property_type, double prepayment_amount,
            long first_document_hash, long second_document_hash, Integer taxation,
            String mz_id, String source_id, int tax_type, String receipt_phone,
            String server_payment_place, String add_detail_name,
            String add_detail_value) {
        this.document_hash = document_hash;
        this.document_number = document_number;
        this.document_date_time = document_date_time;
        this.document_date_time_long = document_date_time_long;
        this.deposit = deposit;
        this.payType = payType;
        this.operation_id_remote = operation_id_remote;
        this.operation_id_local = operation_id_local;
        this.parent_document_hash = parent_document_hash;
        this.date = date;
        this.time = time;
        this.returnedDate = returnedDate;
        this.remind = remind;
        this.login = login;
        this.store_id = store_id;
        this.timestamp = timestamp;
        this.msutId = msutId;
        this.currency_id = currency_id;
        this.client_email = client_email;
        this.username = username;
        this.payment_status = payment_status;
        this.user_personal_id = user_personal_id;
        this.ibox_id = ibox_id;
        this.payment_property_type = payment_property_type;
        this.prepayment_amount = prepayment_amount;
        this.first_document_hash = first_document_hash;
        this.second_document_hash = second_document_hash;
        this.taxation = taxation;
        this.mz_id = mz_id;
        this.source_id = source_id;
        this.tax_type = tax_type;
        this.receipt_phone = receipt_phone;
        this.server_payment_place = server_payment_place;
        this.add_detail_name = add_detail_name;
        this.add_detail_value = add_detail_value;
    }

    /**
     * Only the hash is set and the rest keep defaults, which is enough for equals and for lookups
     * of dependent rows by hash.
     */
    public Document(long document_hash) {
        this.document_hash = document_hash;
    }

    public Document() {
    }

    /**
     * Collects values for the private Document(Builder) constructor; unset fields keep Java
     * defaults, such as 0 for payment_property_type, which getPaymentTypeProperty reads as FULL.
     */
    public static final class Builder {

        private long document_hash;
        private String document_number;
        private String document_date_time;
        private long document_date_time_long;
        private double deposit;
        private int payType;
        private int operation_id_remote;
        private int operation_id_local;
        private Long parent_document_hash;
        private String date;
        private String time;
        private Long returnedDate;
        private Boolean remind;
        private String login;
        private Long store_id;
        private Long timestamp;
        private long msutId;
        private long currency_id;
        private String client_email;
        private String username;
        private int payment_status;
        private String user_personal_id;
        public Integer taxation;
        private int payment_property_type;
        private double pre_payment_amount;
        private long first_document_hash;
        private int ibox_id;
        private String mz_id;
        private long second_document_hash;
        private String source_id;
        private int tax_type;
        private String receipt_phone;
        private String server_payment_place;
        private String add_detail_name;
        private String add_detail_value;

        public Builder document_hash(long document_hash) {
            this.document_hash = document_hash;
            return this;
        }

        public Builder document_number(String document_number) {
            this.document_number = document_number;
            return this;
        }

        public Builder document_date_time(String document_date_time) {
            this.document_date_time = document_date_time;
            return this;
        }

        public Builder document_date_time_long(long document_date_time_long) {
            this.document_date_time_long = document_date_time_long;
            return this;
        }

        public Builder deposit(double deposit) {
            this.deposit = deposit;
            return this;
        }

        /**
         * Unboxes into a primitive field, so a null argument throws NullPointerException.
         */
        public Builder deposit(Double deposit) {
            this.deposit = deposit;
            return this;
        }

        public Builder payType(int payType) {
            this.payType = payType;
            return this;
        }

        public Builder operation_id_remote(int operation_id_remote) {
            this.operation_id_remote = operation_id_remote;
            return this;
        }

        public Builder operation_id_local(int operation_id_local) {
            this.operation_id_local = operation_id_local;
            return this;
        }

        public Builder parent_document_hash(Long parent_document_hash) {
            this.parent_document_hash = parent_document_hash;
            return this;
        }

        /**
         * Same unboxing as deposit(Double): a null argument throws NullPointerException.
         */
        public Builder payType(Integer payType) {
            this.payType = payType;
            return this;
        }

        /**
         * Boxes into the nullable field, so a value set this way is never null, though 0 still
         * counts as no parent.
         */
        public Builder parent_document_hash(long parent_document_hash) {
            this.parent_document_hash = parent_document_hash;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder returnedDate(Long returnedDate) {
            this.returnedDate = returnedDate;
            return this;
        }

        public Builder remind(Boolean remind) {
            this.remind = remind;
            return this;
        }

        public Builder login(String login) {
            this.login = login;
            return this;
        }

        public Builder store_id(Long store_id) {
            this.store_id = store_id;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder msutId(long msutId) {
            this.msutId = msutId;
            return this;
        }

        public Builder currency_id(long currency_id) {
            this.currency_id = currency_id;
            return this;
        }

        public Builder client_email(String client_email) {
            this.client_email = client_email;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder payment_status(int payment_status) {
            this.payment_status = payment_status;
            return this;
        }

        /**
         * Stored in pre_payment_amount, which the Document constructor copies into
         * prepayment_amount.
         */
        public Builder prepayment_amount(double pre_payment_amount) {
            this.pre_payment_amount = pre_payment_amount;
            return this;
        }

        public Builder payment_property_type(int payment_property_type) {
            this.payment_property_type = payment_property_type;
            return this;
        }

        public Builder taxation(Integer taxation) {
            this.taxation = taxation;
            return this;
        }

        public Builder user_personal_id(String user_personal_id) {
            this.user_personal_id = user_personal_id;
            return this;
        }

        public Builder ibox_id(int ibox_id) {
            this.ibox_id = ibox_id;
            return this;
        }

        public Builder first_document_hash(long first_document_hash) {
            this.first_document_hash = first_document_hash;
            return this;
        }

        public Builder mz_id(String mz_id) {
            this.mz_id = mz_id;
            return this;
        }

        public Builder second_document_hash(long second_document_hash) {
            this.second_document_hash = second_document_hash;
            return this;
        }

        public Builder source_id(String source_id) {
            this.source_id = source_id;
            return this;
        }

        public Builder tax_type(int tax_type) {
            this.tax_type = tax_type;
            return this;
        }

        public Builder receipt_phone(String receipt_phone) {
            this.receipt_phone = receipt_phone;
            return this;
        }

        public Builder server_payment_place(String server_payment_place) {
            this.server_payment_place = server_payment_place;
            return this;
        }

        public Builder add_detail_name(String add_detail_name) {
            this.add_detail_name = add_detail_name;
            return this;
        }

        public Builder add_detail_value(String add_detail_value) {
            this.add_detail_value = add_detail_value;
            return this;
        }

        /**
         * Each call makes a new Document from the current values, so one builder can produce
         * several instances.
         */
        public Document build() {
            return new Document(this);
        }
    }
}

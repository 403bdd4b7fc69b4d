/*
 * Builds the full payment document that settles an earlier prepayment document. Construction loads
 * the first document's transactions and drops the advance-payment lines. It then merges lines with
 * the same product, price, modifier and marking tag into new copies under this document's fixed
 * hash. Next it separates the first simple discount and first client discount from the items,
 * moving the first document's client record to the new hash when a client discount appears.
 * Amounts are derived from the first document's total and prepayment. The item, discount and
 * client editing methods only log a message and change nothing, while clear deletes the rows
 * stored under the fixed hash.
 */
package com.solrelor.register.payment.current_document;

import android.util.Pair;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.SendReceiptMethod;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.dao.CryptoTransactions;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FinalPaymentDocument extends BasePaymentDocument implements CurrentPaymentDocument {

    /**
     * Item lines keyed by their generated unique id; the two discount transactions are kept out of
     * it.
     */
    private final Map<Long, Transaction> transactions;
    private final Document firstPrepaymentDocument;
    private Transaction discountTransaction;
    private Transaction clientDiscountTransaction;
    /**
     * Resolved once in the constructor and null when the first document has no client record.
     */
    private final LoyalClient loyalClient;
    /**
     * Package-private and null until setCashDeposit is called; getCashDeposit substitutes a
     * default while it is unset.
     */
    Double cashDeposit;

    public FinalPaymentDocument(Document firstPrepaymentDocument) {
        super(firstPrepaymentDocument.getCurrency());
        this.firstPrepaymentDocument = firstPrepaymentDocument;
        // Has to run after firstPrepaymentDocument is assigned, because getTransactionsMap reads
        // it to move the client record. The discount fields are still null here, so the first
        // discount of each kind is captured.
        this.transactions = getTransactionsMap(createTransactionsForSecondDocument(firstPrepaymentDocument));
        AppLogger.log("firstPrepaymentDocument = " + firstPrepaymentDocument);
        AppLogger.log("transactions = " + transactions);
        DocumentClient documentClient = DocumentClient.getByDocumentHash(firstPrepaymentDocument.getDocument_hash());
        // The id of the document's client record is used to look up the loyal client.
        this.loyalClient = documentClient != null ? LoyalClients.getById(documentClient.getId()) : null;
    }

    /**
     * True when the first document was a PREPAYMENT_100; in that case getCashDeposit returns 0.
     */
    public boolean isFinalFullPrepayment() {
        return this.firstPrepaymentDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100;
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        // Reported as FULL whatever the first document's type; the amount already prepaid comes
        // from getPrepaymentAmount.
        return PaymentProperty.FULL;
    }

    @Override
    public double getPrepaymentAmount() {
        return firstPrepaymentDocument.getPrepayment_amount();
    }

    @Override
    public void onPaymentFinished(Document document) {
        // Deletes the stored rows under this document's hash first, then resets the document
        // number.
        clear();
        resetDocumentNumber();
    }

    @Override
    public Document getFirstPrepaymentDocument() {
        return firstPrepaymentDocument;
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearFinalDocumentNumber();
    }

    @Override
    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    @Override
    public long getDocumentHash() {
        // A fixed hash used for every final document. The copied transactions, the moved client
        // record and all deletions in clear and clearWithoutClientEmail rely on this value.
        return -2L;
    }

    // create copy of product transactions for final payment
    private List<Transaction> createTransactionsForSecondDocument(final Document firstDocument) {
        // Keyed by an id generated from the document number, product, price, modifier and marking
        // tag, so lines that agree on all of these are merged. For example, two lines of the same
        // product at price 50 with counts 1 and 2 become one copy with count 3.
        Map<Long, Transaction> duplicatedTransactionMap = new HashMap<>();

        for (Transaction transaction : Transactions.getByDocumentHash(firstDocument.getDocument_hash())) {
            // Lines for the advance-payment product are left out of the copy.
            if (transaction.getProduct_id() == Products.getAdvancedPaymentId()) continue;
            long transactionUniqueId = HashCodeHelper.generateTransactionUniqueId(documentNumber(),
                    transaction.getProduct_id(),
                    transaction.getPrice(),
                    transaction.getModifier_id(),
                    transaction.getMarking_tag());
            Transaction transactionExist = duplicatedTransactionMap.get(transactionUniqueId);
            if (transactionExist != null) {
                // Adds to the count of the new copy already stored, not to the first document's
                // transaction.
                transactionExist.setCount(transactionExist.getCount() + transaction.getCount());
            } else {
                // A new transaction with the generated id, this document's hash, the current
                // document number, an empty date-time and order id 0. The other fields are copied
                // from the source line, with the VAT going into stnds.
                Transaction transactionForCard = new Transaction.Builder()
                        .id(transactionUniqueId)
                        .document_hash(getDocumentHash())
                        .container(transaction.getContainer())
                        .document_number(documentNumber())
                        .document_date_time("")
                        .product_id(transaction.getProduct_id()) // product_id
                        .product_name(transaction.getProduct_name()) // product_name
                        .count(transaction.getCount()) // count
                        .stnds(transaction.getVat()) // stnds
                        .measureId(transaction.getMeasureId()) // measure
                        .timestamp(transaction.getTimestamp()) // timestamp
                        .currency_id(transaction.getCurrency_id())
                        .modifier_id(transaction.getModifier_id()) // modifier_id
                        .sppr_id(transaction.getSppr_id())
                        .product_type(transaction.getProduct_type())
                        .price_changed_range(transaction.getPrice_changed_range())
                        .marking_tag(transaction.getMarking_tag())
                        .marking_raw(transaction.getMarking_raw())
                        .initialPrice(transaction.getInitial_price())
                        .price(transaction.getPrice())
                        .orderId(0L)
                        .sortNumber(transaction.getSort_number())
                        .taxType(transaction.getTax_type())
                        .estimatedMarkingType(transaction.getEstimated_marking_type())
                        .build();
                duplicatedTransactionMap.put(transactionUniqueId, transactionForCard);
            }
        }
        // HashMap iteration order is unspecified, so the items may not follow the first document's
        // line order.
        return new ArrayList<>(duplicatedTransactionMap.values());
    }

    private Map<Long, Transaction> getTransactionsMap(List<Transaction> transactions) {
        Map<Long, Transaction> result = new LinkedHashMap<>();
        for (final Transaction transaction : transactions) {
            // Only the first transaction of each discount kind is separated out; any further one
            // becomes an item line.
            if (discountTransaction == null && TransactionDisplayUtil.isDiscountTransaction(transaction)) {
                discountTransaction = transaction;
            } else if (clientDiscountTransaction == null && TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
                clientDiscountTransaction = transaction;
                // Moves the first document's client record onto this document's hash and saves it;
                // this happens during construction.
                DocumentClient documentClient = DocumentClient.getByDocumentHash(firstPrepaymentDocument.getDocument_hash());
                if (documentClient != null) {
                    documentClient.setDocument_hash(getDocumentHash());
                    documentClient.insertOrReplace();
                }
            } else {
                // The ids here were keys of the merge map, so no entry is overwritten.
                result.put(transaction.getId(), transaction);
            }
        }
        return result;
    }

    @Override
    public void setCashDeposit(Double depositValue) {
        this.cashDeposit = depositValue;
    }

    @Override
    public int getItemCount() {
        List<Transaction> transactions = getListWithoutDiscount();
        // Counts item lines only; the discount lines are not included.
        return transactions.isEmpty() ? 0 : transactions.size();
    }

    @Override
    public List<Transaction> getList() {
        // A new list on each call, with the items followed by the simple discount and then the
        // client discount.
        List<Transaction> result = new ArrayList<>(transactions.values());
        if (discountTransaction != null) {
            result.add(discountTransaction);
        }
        if (clientDiscountTransaction != null) {
            result.add(clientDiscountTransaction);
        }
        return result;
    }

    @Override
    public List<Transaction> getListWithoutDiscount() {
        // A copy, so callers cannot alter the stored map.
        return new ArrayList<>(transactions.values());
    }

    @Override
    public Transaction getSimpleDiscountTransactionIfExists() {
        return discountTransaction;
    }

    @Override
    public Transaction getClientDiscountTransactionIfExists() {
        return clientDiscountTransaction;
    }

    @Override
    public void deleteDiscount(Transaction transaction) {
        AppLogger.error("not supported now");
    }

    @Override
    public void replaceDiscount(Transaction transaction, Product product, double newCount, double newDiscountPrice, double oldDiscountPrice) {
        AppLogger.error("not supported now");
    }

    @Override
    public void addDiscount(Product product, double discountValue, double nPrice, double receivedAmount) {
        AppLogger.error("not supported now");
    }

    @Override
    public Transaction generateCommonDiscountTransaction() {
        AppLogger.error("not supported now");
        return null;
    }

    @Override
    public void removeDiscountIfExists() {
        AppLogger.error("not supported now");
    }

    @Override
    public HashMap<Double, Double> getVatMap() {
        AppLogger.error("not supported now");
        return null;
    }

    @Override
    public Double getCashDeposit() {
        // After a PREPAYMENT_100 first document the cash deposit is 0, whatever value was set.
        if (firstPrepaymentDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
            return 0D;
        }
        // While no deposit is set, or Util.isNullDouble accepts it, the whole payment amount is
        // used as the deposit.
        if (cashDeposit == null || Util.isNullDouble(cashDeposit)) {
            return getPaymentAmount();
        } else {
            return getCurrencyFormatter().convertDouble(this.cashDeposit);
        }
    }

    @Override
    public double getTotalAmountWithoutDiscount() {
        return getTotalAmountForList(getListWithoutDiscount());
    }

    @Override
    public double getPaymentAmount() {
        // Under remote fiscalization with a PREPAYMENT_100 first document, the prepaid amount
        // itself is returned. Every other case returns the total minus the prepayment; for
        // example, a total of 1000 with 300 prepaid gives 700.
        if (PrinterFabric.useRemoteFiscalization()) {
            final Document document = getFirstPrepaymentDocument();
            if (document == null || document.getPaymentTypeProperty() != PaymentProperty.PREPAYMENT_100) {
                return getCurrencyFormatter().convertDouble(firstPrepaymentDocument.getFormattedAmount() - firstPrepaymentDocument.getPrepayment_amount());
            } else {
                return getCurrencyFormatter().convertDouble(document.getPrepayment_amount());
            }
        } else {
            return getCurrencyFormatter().convertDouble(firstPrepaymentDocument.getFormattedAmount() - firstPrepaymentDocument.getPrepayment_amount());
        }
    }

    @Override
    public double getPaymentAmountToShow() {
        // Always the remainder, whatever the fiscalization mode. For example, a total of 1000
        // fully prepaid shows 0 here, while getPaymentAmount under remote fiscalization returns
        // 1000.
        return getCurrencyFormatter().convertDouble(firstPrepaymentDocument.getFormattedAmount() - firstPrepaymentDocument.getPrepayment_amount());
    }

    @Override
    public double getTotalAmount() {
        // Includes the discount lines, unlike getTotalAmountWithoutDiscount.
        return getTotalAmountForList(getList());
    }

    @Override
    public Transaction getTransaction(long product_id, double price, long modifierId, String markingTag) {
        AppLogger.error("not supported method");
        return null;
    }

    @Override
    public Transaction getTransaction(long product_id, double price, long modifierId) {
        AppLogger.error("not supported method");
        return null;
    }

    @Override
    public void addTransaction(Product product, double count, double numberDiscount, double price, long modifierId, double initialPrice) {
        AppLogger.error("not supported method");
    }

    @Override
    public void addTransaction(Product product, double count, double scannerCount, double price, String markingTag, boolean isTobacco,
                               long modifierId, double initialPrice) {
        AppLogger.error("not supported method");
    }

    @Override
    public void incTransactionCount(Transaction transaction) {
        AppLogger.error("not supported method");
    }

    @Override
    public void replaceTransaction(Transaction existingTransaction, Product product, double newCount, double scannerCount, double price, String markingTag,
                                   boolean isTobacco, long modifierId, double initialPrice) {
        AppLogger.error("not supported method");
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        AppLogger.error("not supported method");
    }

    @Override
    public LoyalClient getClient() {
        return loyalClient;
    }

    @Override
    public void addOrUpdateClient(LoyalClient visitor) {
        AppLogger.error("not supported method");
    }

    @Override
    public void removeClientIfExists() {
        AppLogger.error("not supported method");
    }

    @Override
    public Flowable<Object> getCheckProductsBalanceFlowable() {
        AppLogger.error("not supported method");
        return null;
    }

    @Override
    public Single<? extends Boolean> checkTransactionsProductsForUpdates() {
        AppLogger.log("not supported method");
        return null;
    }

    @Override
    public void clear() {
        // Clears the finalize email and phone, then deletes the same stored rows as
        // clearWithoutClientEmail.
        ClientInfoProvider.getInstance().setFinalizeClientEmail("");
        ClientInfoProvider.getInstance().setFinalizeClientPhone("");
        Transactions.removeDocumentHash(getDocumentHash());
        DocumentClient.removeByDocumentHash(getDocumentHash());
        CryptoTransactions.deleteByDocumentHash(getDocumentHash());
    }

    @Override
    public void clearWithoutClientEmail() {
        Transactions.removeDocumentHash(getDocumentHash());
        DocumentClient.removeByDocumentHash(getDocumentHash());
        CryptoTransactions.deleteByDocumentHash(getDocumentHash());
    }

    @Override
    public void updateDiscountValueIfExist() {
        AppLogger.log("not supported method");
    }

    @Override
    public void refreshTransactionForProduct(Product product) {
        AppLogger.log("not supported method");
    }

    @Override
    public String getPaymentAddress() {
        return getAccountStorage().getDeviceAddress();
    }

    @Override
    public String getClientEmail() {
        // The finalize email is returned only when the receipt method is EMAIL; otherwise the
        // result is an empty string.
        return ClientInfoProvider.getInstance().getReceiptMethod() == SendReceiptMethod.EMAIL ? ClientInfoProvider.getInstance().getFinalizeClientEmail() : "";
    }

    @Override
    public String getReceiptPhone() {
        // The finalize phone is returned only when the receipt method is PHONE; otherwise the
        // result is an empty string.
        return ClientInfoProvider.getInstance().getReceiptMethod() == SendReceiptMethod.PHONE ? ClientInfoProvider.getInstance().getFinalizeClientPhone() : "";
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        return SpecialTaxationType.INCLUDE;
    }

    @Override
    public Pair<String, String> getAddDetail() {
        // The additional detail name and value are taken from the first document.
        return new Pair<>(firstPrepaymentDocument.getAdd_detail_name(), firstPrepaymentDocument.getAdd_detail_value());
    }

    @Override
    public boolean checkPrepaymentCorrect(double amount) {
        // Every prepayment amount is rejected for this document type, and the minimum prepayment
        // is 0.
        return false;
    }

    @Override
    public double getMinPrepaymentAmount() {
        return 0;
    }

    @Override
    public long getOrderId() {
        return 0;
    }

    @Override
    public void refreshTransactions(OnMarkingDataChangeListener onMarkingDataChangeListener) {

    }

    String getTempDocument() {
        return "00000000";
    }

    @Override
    public boolean isContainsTobaccoTransaction() {
        return false;
    }
}

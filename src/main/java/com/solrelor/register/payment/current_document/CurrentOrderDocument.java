/*
 * Presents an existing order as the current payment document. The order's transactions are split
 * into ordinary items, kept in insertion order and keyed by id, plus at most one simple discount
 * and one client discount transaction. Amounts to pay come from the order's payment status:
 * unpaid, fully prepaid or partly prepaid. Edits change the item map and post an
 * UpdateListMessageEvent on the event bus. Most add, discount and client operations do nothing
 * here. clear() drops local edits, reloads the transactions from storage and resets the document
 * number.
 */
package com.solrelor.register.payment.current_document;

import android.util.Pair;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CurrentOrderDocument extends CurrentDocument implements CurrentPaymentDocument {

    /**
     * Fixed at construction; getPrepaymentAmount uses it to decide whether a missing prepayment is
     * filled with the total.
     */
    private final boolean isOrderFullPrepaid;

    private Order order;
    /**
     * Boxed so that null means the value has not been read from the order yet; after the first
     * read it is cached for the life of this object.
     */
    private Double prepaymentAmount;

    private final OrderPaymentStatus orderPaymentType;
    /**
     * Holds only non-discount items; the two discount transactions are kept in separate fields and
     * are appended by getList.
     */
    private final Map<Long, Transaction> orderTransactions;
    private final EventBus eventBus;

    private Transaction discountTransaction;
    private Transaction clientDiscountTransaction;

    public CurrentOrderDocument(Order order, List<Transaction> orderTransactions, EventBus eventBus) {
        super(eventBus, Currencies.getById(order.getCurrency_id()));
        this.order = order;
        this.orderPaymentType = order.getPaymentType();
        this.isOrderFullPrepaid = orderPaymentType == OrderPaymentStatus.PREPAID_FULL;
        // getTransactionsMap sets the discount fields as a side effect, so it must run before
        // anything reads them.
        this.orderTransactions = new LinkedHashMap<>(getTransactionsMap(orderTransactions));
        this.eventBus = eventBus;
    }

    public OrderPaymentStatus getOrderPaymentType() {
        return orderPaymentType;
    }

    @Override
    public List<Transaction> getList() {
        // The result is a new list, with the items in map order, then the simple discount, then
        // the client discount.
        List<Transaction> transactionList = new ArrayList<>(orderTransactions.values());
        if (discountTransaction != null) {
            transactionList.add(discountTransaction);
        }
        if (clientDiscountTransaction != null) {
            transactionList.add(clientDiscountTransaction);
        }
        return transactionList;
    }

    @Override
    public List<Transaction> getListWithoutDiscount() {
        return new ArrayList<>(orderTransactions.values());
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
    public boolean isContainsTobaccoTransaction() {
        return markingDecoderHelper.isContainsTobaccoTransaction(new ArrayList<>(orderTransactions.values()));
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        return PaymentProperty.FULL;
    }

    @Override
    public double getPrepaymentAmount() {
        if (prepaymentAmount == null) {
            // The order's stored value is read once; later changes to the order are not seen by
            // this object.
            prepaymentAmount = order.getPrepayment_amount();
            // For a fully prepaid order whose stored prepayment Util.isNullDouble reports as null,
            // the total is used instead and saved back to the order.
            if (isOrderFullPrepaid && Util.isNullDouble(prepaymentAmount)) {
                prepaymentAmount = getTotalAmount();
                order.setPrepayment_amount(prepaymentAmount);
                order.update();
            }
        }
        return prepaymentAmount;
    }

    @Override
    public double getPaymentAmount() {
        // For a partly prepaid order with total 100 and prepayment 30, this returns
        // convertDouble(70). A fully prepaid order returns the prepayment only when remote
        // fiscalization is used, and 0 otherwise. Any other status throws.
        switch (orderPaymentType) {
            case UNPAID:
                return getTotalAmount();
            case PREPAID_FULL:
                if (PrinterFabric.useRemoteFiscalization()) {
                    return getCurrencyFormatter().convertDouble(getPrepaymentAmount());
                } else {
                    return 0d;
                }
            case PREPAID_PARTIAL:
                return getCurrencyFormatter().convertDouble(getTotalAmount() - getPrepaymentAmount());
            default:
                throw new RuntimeException("Unsupported order payment type = " + orderPaymentType);
        }
    }

    @Override
    public double getPaymentAmountToShow() {
        // Same as getPaymentAmount, except that a fully prepaid order always shows 0, whatever the
        // fiscalization mode.
        switch (orderPaymentType) {
            case UNPAID:
                return getTotalAmount();
            case PREPAID_FULL:
                return 0d;
            case PREPAID_PARTIAL:
                return getCurrencyFormatter().convertDouble(getTotalAmount() - getPrepaymentAmount());
            default:
                throw new RuntimeException("Unsupported order payment type = " + orderPaymentType);
        }
    }

    @Override
    public long getDocumentHash() {
        return -9L;
    }

    @Override
    public long getOrderId() {
        return order.getId();
    }

    @Override
    public void refreshTransactionForProduct(Product product) {
        AppLogger.log("not supported method");
    }

    public Order getOrder() {
        // Fetches the order again by id instead of returning the field, so callers see the stored
        // state.
        return Orders.getByID(order.getId());
    }

    @Override
    String getTempDocument() {
        return "00000002";
    }

    @Override
    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    private boolean baseTransactionsDataCompare(long productId, double price, long modifierId, Transaction transaction) {
        // Prices are compared with exact double equality, so a price that differs only by rounding
        // does not match.
        return transaction.getProduct_id() == productId
                && transaction.getPrice() == price
                && transaction.getModifier_id() == modifierId;
    }

    /**
     * Both addTransaction overloads ignore their arguments; items come only from the order.
     */
    @Override
    public void addTransaction(Product product, double initialPrice, double price, double discount, long modifierId, double stnd) {}

    @Override
    public void addTransaction(Product product, double initialPrice, double price, double discount, String tag, boolean positiveQuantityAfterScan, long modifierId, double stnd) {}

    @Override
    public Transaction getTransaction(long productId, double price, long modifierId) {
        // Returns the first match in insertion order, and throws instead of returning null when
        // nothing matches.
        for (Transaction transaction : orderTransactions.values()) {
            if (baseTransactionsDataCompare(productId, price, modifierId, transaction)) {
                return transaction;
            }
        }
        throw new RuntimeException("unknown order transaction in currentOrderDocument");
    }

    @Override
    public Transaction getTransaction(long productId, double price, long modifierId, String tag) {
        for (Transaction transaction : orderTransactions.values()) {
            if (baseTransactionsDataCompare(productId, price, modifierId, transaction)) {
                // A transaction with a null marking tag never matches, even when the tag passed in
                // is null.
                if (transaction.getMarking_tag() != null && transaction.getMarking_tag().equals(tag)) {
                    return transaction;
                }
            }
        }
        throw new RuntimeException("unknown order transaction in currentOrderDocument");
    }

    @Override
    public void replaceTransaction(Transaction transaction, Product product, double initialPrice, double price, double discount, String tag, boolean positiveQuantityAfterScan, long modifierId, double stnd) {
        // The id is recomputed from the document number, product, new price, modifier and tag. If
        // the id is unchanged, the transaction is updated in place and keeps its position. If it
        // changed, for example because the price changed, the old entry is removed and a new
        // transaction is put at the end of the map, carrying the old id. The numeric argument
        // named discount is stored as the count.
        long transactionId = HashCodeHelper.generateTransactionUniqueId(transaction.getDocument_number(), transaction.getProduct_id(), price, modifierId, tag);
        if (transactionId == transaction.getId()) {
            transaction.setInitial_price(initialPrice);
            transaction.setPrice(price);
            transaction.setCount(discount);
            transaction.setModifier_id(modifierId);
            transaction.setStnds(stnd);
            transaction.setMarking_tag(tag);
            transaction.setMarking_type(product.getMarking_tag());
            transaction.setPrice_changed_range(positiveQuantityAfterScan);
            orderTransactions.put(transaction.getId(), transaction);
            eventBus.post(new UpdateListMessageEvent(1, transaction));
        } else {
            orderTransactions.remove(transaction.getId());
            Transaction newTransaction = createTransaction(product, initialPrice, price, discount, modifierId, stnd, tag);
            newTransaction.setMarking_tag(tag);
            newTransaction.setMarking_type(product.getMarking_tag());
            newTransaction.setPrice_changed_range(positiveQuantityAfterScan);
            newTransaction.setOldTransactionId(transaction.getId());
            orderTransactions.put(newTransaction.getId(), newTransaction);
            eventBus.post(new UpdateListMessageEvent(1, newTransaction));
        }
    }

    @Override
    public void deleteTransaction(Transaction transaction) {
        // The update event carries no transaction for a deletion.
        orderTransactions.remove(transaction.getId());
        eventBus.post(new UpdateListMessageEvent(2, null));
    }

    @Override
    public void incTransactionCount(Transaction transaction) {
        // The transaction must already be in the map, or t is null. The new count is the
        // argument's count plus 1, and the argument, not the map copy, is posted.
        Transaction t = orderTransactions.get(transaction.getId());
        t.setCount(transaction.getCount() + 1.0);
        eventBus.post(new UpdateListMessageEvent(1, transaction));
    }

    @Override
    public void deleteDiscount(Transaction transaction) {}

    @Override
    public void addOrUpdateClient(LoyalClient loyalClient) {}

    @Override
    public void addDiscount(Product product, double discountPercent, double initialPrice, double price) {}

    @Override
    public void updateDiscountValueIfExist() {
        // With no simple discount there is nothing to refresh.
        if (discountTransaction == null) {return;}
        // When the discount's count is not 1, its price becomes the negated total without
        // discount, for example -250 for a total of 250. The timestamp is refreshed in both cases.
        if (discountTransaction.getCount() != 1) {
            double totalAmountWithoutDiscount = getTotalAmountWithoutDiscount();
            discountTransaction.setInitial_price(-totalAmountWithoutDiscount);
            discountTransaction.setPrice(-totalAmountWithoutDiscount);
        }
        discountTransaction.setTimestamp(HashCodeHelper.getCurrentTimestamp());
    }

    @Override
    public void removeClientIfExists() {}

    @Override
    public void removeDiscountIfExists() {}

    @Override
    public void replaceDiscount(Transaction discountTransaction, Product simpleDiscountProduct, double discount, double discountItemPrice, double oldPrice) {}

    @Override
    public void refreshTransactions(OnMarkingDataChangeListener onMarkingDataChangeListener) {}

    @Override
    long getBaseOrderId() {
        return 0L;
    }

    @Override
    public void onPaymentFinished(Document document) {
        // Only the document number is reset; the items and discounts stay as they were.
        resetDocumentNumber();
    }

    @Override
    public void clear() {
        orderTransactions.clear();
        // The discount fields must be nulled before the reload, because getTransactionsMap only
        // captures a discount into a field that is still null.
        discountTransaction = null;
        clientDiscountTransaction = null;
        // Transactions are reloaded by order id and order document number, dropping any local
        // replacements.
        Map<Long, Transaction> list = getTransactionsMap(Transactions.getByOrder(order.getId(), order.getDocument_number()));
        orderTransactions.putAll(list);
        resetDocumentNumber();
    }

    @Override
    public void clearWithoutClientEmail() {
        // Keeps the current items and only resets the document number.
        resetDocumentNumber();
    }

    @Override
    public String getPaymentAddress() {
        return Util.notEmptyString(getOrder().getDelivery_address());
    }

    @Override
    public String getClientEmail() {
        return Util.notEmptyString(getOrder().getContractor_email());
    }

    @Override
    public String getReceiptPhone() {
        AppLogger.log("not supported method");
        return "";
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        return SpecialTaxationType.INCLUDE;
    }

    @Override
    public boolean isEditable() {
        // The processing status is read from storage on each call; only an ASSIGNED, unpaid order
        // is editable.
        long processingStatus = Orders.getByID(order.getId()).getProcessing_status_id();
        if (processingStatus != OrderProcessingStatus.ASSIGNED.getId()) return false;

        return orderPaymentType == OrderPaymentStatus.UNPAID;
    }

    @Override
    public Pair<String, String> getAddDetail() {
        return new Pair<>("", "");
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearOrderDocumentNumber();
    }

    /**
     * Only the first simple discount and the first client discount found go to their fields. Later
     * ones, or any found while a field is already set, are kept as ordinary items. A repeated id
     * overwrites the earlier value but keeps the earlier position.
     */
    private Map<Long, Transaction> getTransactionsMap(List<Transaction> transactionList) {
        Map<Long, Transaction> transactionsMap = new LinkedHashMap<>();

        for (Transaction transaction : transactionList) {
            if (discountTransaction == null && TransactionDisplayUtil.isDiscountTransaction(transaction)) {
                discountTransaction = transaction;
            } else if (clientDiscountTransaction == null && TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
                clientDiscountTransaction = transaction;
            } else {
                transactionsMap.put(transaction.getId(), transaction);
            }
        }

        return transactionsMap;
    }

}

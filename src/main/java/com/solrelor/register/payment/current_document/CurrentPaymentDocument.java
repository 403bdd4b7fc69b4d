/*
 * Defines what the register's payment flow needs from the document being paid: its items and
 * discounts, client, amounts, document number, pending stored document, prepayment, currency and
 * receipt details. The default methods derive display strings, BigDecimal amounts, a VAT grouping
 * and the order's document number from the abstract members, so implementations only supply the
 * base values.
 */
package com.solrelor.register.payment.current_document;

import android.util.Pair;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public interface CurrentPaymentDocument {

    /**
     * An order id equal to this value means no order; getOrderDocumentNumber then returns null.
     */
    int ORDER_NOT_EXIST = 0;

    void clear();

    void clearWithoutClientEmail();

    List<Transaction> getList();

    List<Transaction> getListWithoutDiscount();

    boolean isContainsTobaccoTransaction();

    Transaction getSimpleDiscountTransactionIfExists();

    Transaction getClientDiscountTransactionIfExists();

    void refreshTransactions(OnMarkingDataChangeListener productsContentListener);

    void updateDiscountValueIfExist();

    Transaction getTransaction(long productId, double price, long mod_id);

    Transaction getTransaction(long productId, double price, long modifierId, String tag);

    void refreshTransactionForProduct(Product product);

    void replaceTransaction(Transaction variantProductTransaction, Product variantProduct, double discount, double priceWithoutDiscount, double measureUnit, String markingTag, boolean priceChangedRange, long modifierId, double stnd);

    void addTransaction(Product product, double discount, double priceWithDiscount, double measureUnit, long modifierId, double stnd);

    void addTransaction(Product product, double discount, double priceWithDiscount, double measureUnit, String markingTag, boolean showDialog, long modifierId, double stnd);

    void deleteTransaction(Transaction transaction);

    void deleteDiscount(Transaction transaction);

    void addOrUpdateClient(LoyalClient loyalClient);

    void addDiscount(Product product, double discount, double priceWithDiscount, double measureUnit);

    void removeClientIfExists();

    void removeDiscountIfExists();

    LoyalClient getClient();

    void setCashDeposit(Double cashDeposit);

    Double getCashDeposit();

    void replaceDiscount(Transaction transaction, Product product, double initialPrice, double priceWithoutDiscount, double measureUnit);

    Transaction generateCommonDiscountTransaction();

    void resetDocumentNumber();

    void declinePendingDocumentData();

    void removePendingDocumentData();

    void incTransactionCount(Transaction transaction);

    Flowable<Object> getCheckProductsBalanceFlowable();

    Single<? extends Boolean> checkTransactionsProductsForUpdates();

    double getTotalAmount();

    double getPaymentAmount();

    double getPaymentAmountToShow();

    double getTotalAmountWithoutDiscount();

    String documentNumber();

    int getItemCount();

    HashMap<Double, Double> getVatMap();

    Pair<String, String> getAddDetail();

    /**
     * Defaults to the document number, so reading the description can trigger the loading of a
     * number.
     */
    default String getDescription() {
        return documentNumber();
    }

    Document getPendingDocument();

    long getDocumentHash();

    void onPaymentFinished(Document document);

    double getPrepaymentAmount();

    /**
     * Implementations are read-only unless they override this.
     */
    default boolean isEditable() {
        return false;
    }

    Document getFirstPrepaymentDocument();

    boolean hasFirstPrepaymentDocument();

    double getMinPrepaymentAmount();

    boolean checkPrepaymentCorrect(double enteredValue);

    long getOrderId();

    /**
     * Returns null when there is no order id or when no order is stored under that id.
     */
    default String getOrderDocumentNumber() {
        long orderId = getOrderId();
        if (orderId != 0L) {
            Order order = Orders.getByID(orderId);
            if (order != null) {
                return order.getDocument_number();
            }
        }
        return null;
    }

    Currency getCurrency();

    CurrencyFormatter getCurrencyFormatter();

    PaymentProperty getPaymentPropertyType();

    SpecialTaxationType getSpecialTaxationType();

    String getPaymentAddress();

    String getClientEmail();

    String getReceiptPhone();

    /**
     * Sums the additional VAT amounts of the transactions without discount, grouped by positive VAT rate.
     */
    default HashMap<Double, Double> getSpecialVatMap() {
        // For two items at VAT 20 with additional amounts 1.5 and 2.0, the result is {20.0: 3.5}.
        // Items with VAT of 0 or below are skipped, and an empty item list gives an empty map.
        HashMap<Double, Double> vatMap = new HashMap<>();
        List<Transaction> transactionList = getListWithoutDiscount();
        if (transactionList.isEmpty()) {
            return vatMap;
        }
        for (Transaction transaction : transactionList) {
            double vat = transaction.getVat();
            if (vat <= 0.0) {
                continue;
            }
            // The per-item amount is computed through the currency formatter, but the running sums
            // are plain doubles with no further rounding.
            double addAmountVat = transaction.getAddAmountVat(getCurrencyFormatter());
            Double previousAmount = vatMap.get(vat);
            if (previousAmount != null) {
                addAmountVat += previousAmount;
            }
            vatMap.put(vat, addAmountVat);
        }
        return vatMap;
    }

    boolean isPendingDocumentExists();

    /**
     * By default the output list is the full list, including the discount transactions.
     */
    default List<Transaction> getOutputTransactionList() {
        return getList();
    }

    default String getPrepaymentAmountToShowWithCurrency() {
        // The prepayment is shown negated, so a prepayment of 30 is formatted from -30.
        return getCurrencyFormatter().curAmount(-getPrepaymentAmount());
    }

    default String getTotalAmountToShowWithCurrency() {
        return getCurrencyFormatter().curAmount(getTotalAmount());
    }

    default String getPaymentAmountToShowWithCurrency() {
        return getCurrencyFormatter().curAmount(getPaymentAmountToShow());
    }

    /**
     * Both BigDecimal values are converted by the currency formatter from the double amounts.
     */
    default BigDecimal getTotalAmountBigDecimal() {
        return getCurrencyFormatter().convertDoubleToBigDecimal(getTotalAmount());
    }

    default BigDecimal getPaymentAmountBigDecimal() {
        return getCurrencyFormatter().convertDoubleToBigDecimal(getPaymentAmount());
    }

    /**
     * Each call creates a new assist bound to this document.
     */
    default CurrentPaymentDocumentAssist createPaymentAssist() {
        return new CurrentPaymentDocumentAssist(this);
    }
}

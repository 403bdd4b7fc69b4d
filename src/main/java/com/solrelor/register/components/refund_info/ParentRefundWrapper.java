/*
 * Declares what refund processing reads from a parent operation. This covers the parent's payment
 * identifiers and amounts, the lines available and chosen for refund, taxation, and client contact
 * data. OrderParentRefundWrapper fills it from a stored order and an optional receipt. Default
 * methods hold shared rules: whether refund or cancellation is allowed, and who the current
 * operator is.
 */
package com.solrelor.register.components.refund_info;

import android.util.Pair;

import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;

import ibox.pro.sdk.external.PaymentController;

import java.math.BigDecimal;
import java.util.List;

public interface ParentRefundWrapper {

    /**
     * Value 0, returned by OrderParentRefundWrapper from both prepayment document hash getters
     * when no such document exists.
     */
    long NO_VALUE = 0;

    String getParentTransactionId();

    String getParentRrn();

    String getParentCardNumberPan();

    String getParentInvoiceNumber();

    PaymentType getParentPaymentType();

    boolean isParentOperationTypePrepayment();

    boolean hasPrepaymentAmount();

    List<Document> getBindDocumentsForCheckRefund();

    boolean isRefund();

    double getTotalRemoveAmountWhenPrepayment();

    List<Transaction> getItems4Refund();

    List<Transaction> getItems4RefundDiscountList();

    List<Transaction> getItems4RefundWithoutDiscount();

    void setItems4Refund(List<Transaction> items);

    PaymentTransaction getPaymentTransaction();


    double getTotalAvailableRefundAmountShowInDetail();

    long getParentDocumentHash();

    List<Transaction> getTransactions();

    BigDecimal getTotalRemoveAmountBigDecimal();

    double getPrepaymentAmount();

    PaymentProperty getPaymentPropertyType();

    PayType getOutputPayType();

    Document getDocument();

    CurrencyFormatter getCurrencyFormatter();

    Currency getCurrency();

    String getPaymentAddress();

    void setAllItemsForRefund();

    double getTotalRemoveAmount();

    String getClientEmail();

    String getMzId();

    Integer getTaxation();

    List<Transaction> getItemsAvailable4Refund();

    boolean hasDiscount();

    /**
     * Refund is allowed only with a parent receipt, at least one refundable line and no second
     * document.
     */
    default boolean canRefund(boolean enableDiscountPositions) {
        if (getDocument() == null) {
            return false;
        }
        if (getItemsAvailable4Refund().isEmpty()) {
            return false;
        }
        return !hasSecondDocument();
    }

    /**
     * Cancellation is refused for every parent unless an implementation overrides this.
     */
    default boolean canCancel(boolean singleItemOutsideOrder, boolean enableDiscountPositions) {
        return false;
    }

    boolean isPartial();

    Pair<String, String> getAddDetail();

    long getFirstPrepaymentRefundHash(); //Обычная позинция для возврата двух предоплат - всегда первая. Для возврата возврата ноль.

    boolean isNeedIgnorePrepaymentPrices();

    PaymentController.Currency getIboxCurrency();

    DocumentClient getParentLoyalClient();

    String getReceiptPhone();

    long getSecondPrepaymentDocumentHash();

    boolean hasSecondDocument();

    /**
     * Both operator defaults read the operator data current at call time from PrinterUtil, not
     * anything stored with the parent.
     */
    default CharSequence getOperatorName() {
        return PrinterUtil.getCurrentOperatorData().getName();
    }

    default CharSequence getOperatorPersonalId() {
        return PrinterUtil.getCurrentOperatorData().getInn12();
    }


}

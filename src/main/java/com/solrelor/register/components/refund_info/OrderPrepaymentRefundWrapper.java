/*
 * Adapts an Order into the ParentRefundWrapper contract so that refunding the order's prepayment
 * can go through the same refund code as a parent document. Every amount comes from the order's
 * prepayment amount. The payment type is the one given to the constructor, and the payment
 * property is fixed at PREPAYMENT_100. The document, client, discount, hash and payment-reference
 * members return fixed null, false, zero or empty values. Transactions are loaded by order id and
 * document number on first request and then kept.
 */
package com.solrelor.register.components.refund_info;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.Collections;
import java.util.List;

public class OrderPrepaymentRefundWrapper implements ParentRefundWrapper {
    /**
     * Lazily filled by getTransactions, which is why it is not final; null until the first call.
     */
    private List<Transaction> transactions;
    private final Order order;
    private final PaymentType refundOrderPaymentType;
    private final String refundOrderReason;

    public OrderPrepaymentRefundWrapper(Order order, PaymentType refundOrderPaymentType) {
        // Delegates with an empty reason string.
        this(order, "", refundOrderPaymentType);
    }

    public OrderPrepaymentRefundWrapper(Order order, String refundOrderReason, PaymentType refundOrderPaymentType) {
        this.order = order;
        this.refundOrderPaymentType = refundOrderPaymentType;
        this.refundOrderReason = refundOrderReason;
    }

    @Override
    public Currency getCurrency() {
        // Not read from the order: a formatter is created on each call and its currency is
        // returned.
        return CurrencyFormatter.createWithCurrent().getCurrency();
    }

    @Override
    public PaymentType getParentPaymentType() {
        return refundOrderPaymentType;
    }

    @Override
    public List<Transaction> getTransactions() {
        // The first call queries by order id and document number, and later calls return the same
        // list; only a null result makes the next call query again.
        if ( transactions == null ) {
            transactions = Transactions.getByOrder(order.getId(), order.getDocument_number());
        }
        return transactions;
    }

    @Override
    public boolean hasPrepaymentAmount() {
        // Any non-zero prepayment counts, so 150.0 gives true and 0.0 gives false; -0.0 also gives
        // true because Double.compare orders it below 0.0.
        return Double.compare(order.getPrepayment_amount(), 0) != 0;
    }

    @Override
    public List<Document> getBindDocumentsForCheckRefund() {
        return Collections.emptyList();
    }

    @Override
    public double getTotalRemoveAmountWhenPrepayment() {
        // The whole prepayment is removed. A prepayment of 500 gives 500, the same value getAmount
        // returns.
        return getPrepaymentAmount();
    }

    @Override
    public int getPayType() {
        return refundOrderPaymentType.getCode();
    }

    @Override
    public double getPrepaymentAmount() {
        return order.getPrepayment_amount();
    }

    @Override
    public int getPaymentPropertyType() {
        return PaymentProperty.PREPAYMENT_100.getCode();
    }

    @Override
    public double getAmount() {
        return getPrepaymentAmount();
    }

    @Override
    public Integer getTaxation() {
        // Fixed -1, the same value ParentRefundDocumentWrapper returns when its document has no
        // taxation.
        return -1;
    }

    @Override
    public String getMzId() {
        // The order id rendered as a string is used as the mz id.
        return String.valueOf(order.getId());
    }

    @Override
    public String getPaymentAddress() {
        // Taken from the order's delivery address, whereas ParentRefundDocumentWrapper uses the
        // device address.
        return order.getDelivery_address();
    }

    @Override
    public String getClientEmail() {
        return null;
    }

    @Override
    public Document getDocument() {
        return null;
    }

    @Override
    public boolean hasDiscount() {
        return false;
    }

    @Override
    public boolean isNeedIgnorePrepaymentPrices() {
        return false;
    }

    @Override
    public boolean isRefund() {
        return false;
    }

    @Override
    public DocumentClient getParentLoyalClient() {
        return null;
    }

    @Override
    public boolean isParentOperationTypePrepayment() {
        return true;
    }

    @Override
    public boolean hasSecondDocument() {
        return false;
    }

    @Override
    public long getFirstPrepaymentRefundHash() {
        return 0;
    }

    @Override
    public long getSecondPrepaymentRefundHash() {
        return 0;
    }

    @Override
    public long getParentDocumentHash() {
        // Fixed -9, distinct from the 0 that ParentRefundDocumentWrapper returns when it has no
        // document.
        return -9;
    }

    @Override
    public String getParentRrn() {
        return "";
    }

    @Override
    public String getParentInvoiceNumber() {
        return "";
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        return null;
    }
}

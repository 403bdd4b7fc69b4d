/*
 * Supplies refund data for an order, with or without a child receipt. The static create builds the
 * object and calls initRefundInfo only after every field is assigned. The constructor loads the
 * order's transactions and currency for BaseRefundWrapper. When a receipt is given, it also loads
 * that receipt's primary payment transaction and terminal slip. Most getters branch on the
 * receipt: without one the order counts as a prepayment, amounts and payment property come from
 * the order, and the document hash is a fixed constant. Loyalty, second-document and extra-detail
 * members return fixed empty values.
 */
package com.solrelor.register.components.refund_info;

import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

import java.util.Collections;
import java.util.List;

public class OrderParentRefundWrapper extends BaseRefundWrapper implements ParentRefundWrapper {
    private final Order order;
    private final OrderPaymentStatus orderPaymentStatus;
    private final Document document;
    private final PaymentType selectedPaymentType;
    private final PaymentTransaction primaryPaymentTransaction;
    private final TerminalSlip primaryTerminalSlip;

    public static OrderParentRefundWrapper create(Order order, Document document, PaymentType selectedPaymentType) {
        AppLogger.log("OrderPrepaymentRefundWrapper create");
        OrderParentRefundWrapper refundContext = new OrderParentRefundWrapper(order, document, selectedPaymentType);
        refundContext.initRefundInfo();
        return refundContext;
    }

    /**
     * childDocumentIfExists may be null.
     */
    private OrderParentRefundWrapper(Order order, Document childDocumentIfExists, PaymentType selectedPaymentType) {
        super(Transactions.getByOrder(order.getId(), order.getDocument_number()), Currencies.getById(order.getCurrency_id()));
        this.order = order;
        this.orderPaymentStatus = order.getPaymentType();
        this.document = childDocumentIfExists;
        this.selectedPaymentType = selectedPaymentType;
        // Both lookups read the document field assigned just above, so they must stay after that
        // assignment.
        this.primaryPaymentTransaction = document != null ? PaymentTransactions.getPrimaryTransaction(document.getDocument_hash()) : null;
        this.primaryTerminalSlip = document != null ? document.getTerminalSlip(true) : null;
    }

    @Override
    public String getParentTransactionId() {
        // Without a primary payment transaction, the parent transaction id, RRN and card getters
        // return empty strings, never null.
        return primaryPaymentTransaction != null ? primaryPaymentTransaction.getTransaction_id() : "";
    }

    @Override
    public String getParentRrn() {
        return primaryPaymentTransaction != null ? primaryPaymentTransaction.getRrn() : "";
    }

    @Override
    public String getParentCardNumberPan() {
        // Prefixes the stored card number with an asterisk, e.g. a stored 1234 gives *1234.
        return primaryPaymentTransaction == null ? "" : "*" + primaryPaymentTransaction.getCard_number();
    }

    @Override
    public String getParentInvoiceNumber() {
        return primaryTerminalSlip == null ? "" : primaryTerminalSlip.getInvoice();
    }

    @Override
    public PaymentType getParentPaymentType() {
        return selectedPaymentType;
    }

    @Override
    public boolean isParentOperationTypePrepayment() {
        // A missing receipt is what marks the order as a prepayment parent.
        return document == null;
    }

    @Override
    public boolean hasPrepaymentAmount() {
        AppLogger.log("order.getPrepayment_amount() = " + order.getPrepayment_amount());
        // True for any value other than exactly 0, negative values included.
        return Double.compare(order.getPrepayment_amount(), 0) != 0;
    }

    @Override
    public List<Document> getBindDocumentsForCheckRefund() {
        // Without a receipt nothing is bound, and isRefund below is likewise false.
        if (document != null) {
            return document.getBindDocumentsForCheckRefund();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isRefund() {
        if (document != null) {
            return document.isRefund();
        } else {
            return false;
        }
    }

    @Override
    public double getTotalRemoveAmountWhenPrepayment() {
        // Prepayment receipts return their prepayment amount, as do receipts of a fully prepaid
        // order that has a parent transaction id. Other receipts return the remainder, e.g. amount
        // 1000 with prepayment 300 gives 700. Without a receipt the order's prepayment amount is
        // used.
        if (document != null) {
            if (document.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT || document.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
                return document.getPrepayment_amount();
            } else if (!TextUtils.isEmpty(getParentTransactionId()) && orderPaymentStatus == OrderPaymentStatus.PREPAID_FULL) {
                return document.getPrepayment_amount();
            } else {
                return document.getFormattedAmount() - document.getPrepayment_amount();
            }
        } else {
            return getPrepaymentAmount();
        }
    }

    @Override
    public PaymentTransaction getPaymentTransaction() {
        return primaryPaymentTransaction;
    }

    @Override
    public long getParentDocumentHash() {
        if (document != null) {
            return document.getDocument_hash();
        } else {
            // Every order without a receipt shares this constant hash.
            return Documents.HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT;
        }
    }

    @Override
    public PayType getOutputPayType() {
        return PayType.fromPaymentType(selectedPaymentType);
    }

    @Override
    public double getPrepaymentAmount() {
        return order.getPrepayment_amount();
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        // A receipt always counts as a full payment; only without one does the order status choose
        // between PREPAYMENT_100, PREPAYMENT and FULL.
        if (document != null) {
            return PaymentProperty.FULL;
        } else {
            switch (order.getPaymentType()) {
                case PREPAID_FULL:
                    return PaymentProperty.PREPAYMENT_100;
                case PREPAID_PARTIAL:
                    return PaymentProperty.PREPAYMENT;
                default:
                    return PaymentProperty.FULL;
            }
        }
    }

    @Override
    public Integer getTaxation() {
        if (this.document != null) {
            // Falls back to the printer's taxation code when the receipt stores none, and to the
            // account's code when there is no receipt.
            return document.getTaxation() == null ? PrinterFabric.getUsedTaxationCode() : document.getTaxation();
        } else {
            return AccountStorage.getInstance().getTaxationCode();
        }
    }

    @Override
    public String getMzId() {
        return String.valueOf(order.getId());
    }

    @Override
    public String getClientEmail() {
        return order.getContractor_email();
    }

    @Override
    public boolean hasDiscount() {
        // True as soon as any order line passes TransactionDisplayUtil.isAnyDiscountTransaction.
        for (Transaction transaction : getTransactions()) {
            if (TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public boolean isNeedIgnorePrepaymentPrices() {
        // Always false, so when this wrapper feeds DocumentRefundInfo, copied and bound lines get
        // the ignore-prepayment-price flag set to false or left unset.
        return false;

    }

    @Override
    public String getPaymentAddress() {
        return order.getDelivery_address();
    }

    @Override
    public Pair<String, String> getAddDetail() {
        // No extra details: both parts of the pair are empty strings.
        return new Pair<>("","");
    }

    @Override
    public long getFirstPrepaymentRefundHash() {
        // Orders have no first prepayment refund or second prepayment document, so both hash
        // getters return NO_VALUE and hasSecondDocument is false.
        return NO_VALUE;
    }

    @Override
    public DocumentClient getParentLoyalClient() {
        // No loyalty client or receipt phone is kept for orders, so callers get null.
        return null;
    }

    @Override
    public String getReceiptPhone() {
        return null;
    }

    @Override
    public long getSecondPrepaymentDocumentHash() {
        return NO_VALUE;
    }

    @Override
    public boolean hasSecondDocument() {
        return false;
    }


}

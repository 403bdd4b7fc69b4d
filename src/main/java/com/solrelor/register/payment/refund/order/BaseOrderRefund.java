/*
 * Shared base for refunds and aborts tied to an order: it holds the order, an optional source
 * document, the parent payment type, and the reason and fiscal-denied flag that go to the listener
 * after success. Each subclass supplies its parent refund wrapper through initParentRefundWrapper,
 * and init() stores it. Callers must run init() before getParentRefundWrapper or getOperationType
 * are used, and clear() drops the wrapper again. getOperationType combines the prepayment state,
 * the partial flag and cancel availability. The parent document also supplies the tax type and,
 * through a printable wrapper, the purchase list.
 */
package com.solrelor.register.payment.refund.order;

import android.util.Pair;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.drivers.ibox.IboxRefundPrintableDocument;
import com.solrelor.register.payment.refund.BaseRefund;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.List;

public abstract class BaseOrderRefund extends BaseRefund implements CurrentRefundDocument {

    /**
     * Null until init() runs and again after clear(); getTotalRemoveAmount returns 0 while it is
     * null.
     */
    private ParentRefundWrapper parentRefundWrapper = null;
    protected final Order order;

    /**
     * Null for the abort subclasses, which pass no source document; getInitDocumentHash and
     * getSpecialTaxationType fall back to fixed values in that case.
     */
    protected final Document initDocument;

    private final PaymentType paymentType;

    private final String refundOrderReason;
    private final boolean orderFiscalDenied;
    private final OrderPaymentStatus orderPaymentStatus;

    BaseOrderRefund(Order order, Document initDocument, PaymentType paymentType, String refundOrderReason, boolean orderFiscalDenied) {
        super(order);
        this.order = order;
        this.initDocument = initDocument;
        this.paymentType = paymentType;
        this.refundOrderReason = refundOrderReason;
        this.orderFiscalDenied = orderFiscalDenied;

        this.orderPaymentStatus = order.getPaymentType();
    }

    /**
     * Must be called once after construction and before getOperationType; it returns this so the
     * factory can chain it onto new.
     */
    BaseOrderRefund init() {
        parentRefundWrapper = initParentRefundWrapper();
        return this;
    }

    @Override
    public String getOrderDocumentNumber() {
        return order.getDocument_number();
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearRefundDocumentNumber();
    }

    @Override
    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    @Override
    public Document getParentDocumentForRefund() {
        return initDocument;
    }

    @Override
    public ParentRefundWrapper getParentRefundWrapper() {
        return parentRefundWrapper;
    }

    @Override
    public OperationType getOperationType() {
        final ParentRefundWrapper parentRefundWrapper = getParentRefundWrapper();

        // A prepaid order with no source document, as in the abort subclasses, counts as a refund
        // by order card.
        final boolean isByOrderCard = order.wasPrepaid() && initDocument == null;

        final boolean isPartRefund = parentRefundWrapper.isPartial();

        final boolean isCancellable = Documents.isCancelAvailableByPaymentType(initDocument);

        final PaymentTransaction paymentTransaction = parentRefundWrapper.getPaymentTransaction();

        // When a payment transaction is known and ibox refund params are enabled, the
        // transaction's own cancel flag replaces the date check. For example, cancellable by
        // payment type but canCancel false gives false as the first argument, so no cancel.
        if(paymentTransaction != null && AppPreferences.usedIboxRefundParams()) {
            return getOperationType(isCancellable && paymentTransaction.getCanCancel(), isPartRefund, isByOrderCard);
        }

        // Without a transaction, or with ibox params off, a cancel also needs the source
        // document's date to allow it.
        final boolean isCancellableByDate = Documents.isCancelAvailableByDate(initDocument);
        return getOperationType(isCancellable && isCancellableByDate, isPartRefund, isByOrderCard);
    }

    @Override
    public PaymentType getParentPaymentType() {
        return paymentType;
    }


    @Override
    public long getInitDocumentHash() {
        // Returns -9 when there is no source document, as for aborts.
        return (initDocument != null) ? initDocument.getDocument_hash() : -9;
    }

    @Override
    public void clear() {
        // After clearing, init() must run again before this refund is used for getOperationType.
        parentRefundWrapper = null;
        resetDocumentNumber();
    }

    @Override
    public double getTotalRemoveAmount() {
        if(parentRefundWrapper == null) {
            return 0;
        }
        return parentRefundWrapper.getTotalRemoveAmount();
    }

    @Override
    public String getPaymentAddress() {
        return Util.notEmptyString(order.getDelivery_address());
    }

    @Override
    public List<Purchase> getPurchaseList() {
        // Builds a new printable document around this refund on each call and takes its purchases
        // from it.
        return new IboxRefundPrintableDocument(this).getPurchaseList();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    protected abstract ParentRefundWrapper initParentRefundWrapper();

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener listener) {
        // Passes the order id, the fiscal-denied flag and the reason so the listener can update
        // the order; with a null listener nothing happens.
        if(listener != null) {
            listener.updateOrderStatusAfterRefund(refundDocument, order.getId(), orderFiscalDenied, refundOrderReason);
        }
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        final Document parentDocument = getParentDocumentForRefund();
        // With no parent document the tax type defaults to INCLUDE; otherwise it is looked up from
        // the document's tax code.
        return parentDocument == null ? SpecialTaxationType.INCLUDE : SpecialTaxationType.getByCode(parentDocument.getTax_type());
    }

    @Override
    public Pair<String, String> getAddDetail() {
        // An empty name/value pair on every call.
        return new Pair<>("", "");
    }
}

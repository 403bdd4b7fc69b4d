/*
 * Models the refund of one stored document as a small state holder: the document the refund was
 * started for, the document actually refunded in the current step, and a parent refund wrapper
 * built from that document. After construction, init() must run (the factory does this) to pick
 * the fact document and build the wrapper. Until then, both are null. Subclasses change which
 * document is refunded by overriding initFactDocumentForRefund and initParentRefundWrapper. The
 * operation type, editability, amounts and printable purchases are all read through the wrapper
 * and the fact document.
 */
package com.solrelor.register.payment.refund.documents;

import android.util.Pair;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.refund_info.DocumentParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.drivers.ibox.IboxRefundPrintableDocument;
import com.solrelor.register.payment.refund.BaseRefund;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.List;

public abstract class BaseDocumentRefund extends BaseRefund {
    /**
     * Null before init() and again after clear(). Only getTotalRemoveAmount checks for null; the
     * other accessors expect init() to have run.
     */
    private ParentRefundWrapper parentRefundWrapper = null;
    protected final Document initDocument;
    /**
     * Set by init(). Subclasses may point it at a linked prepayment document instead of
     * initDocument, so it can change between refund steps.
     */
    protected Document factDocument;

    protected BaseDocumentRefund(Document document) {
        super(document);
        this.initDocument = document;
    }

    /**
     * The wrapper is built from factDocument, so the fact document must be chosen first. Returning
     * this lets the factory chain the call.
     */
    protected BaseDocumentRefund init() {
        factDocument = initFactDocumentForRefund();
        parentRefundWrapper = initParentRefundWrapper(factDocument);
        return this;
    }

    protected void setAllItemsForRefund() {
        parentRefundWrapper.setAllItemsForRefund();
    }

    protected Document initFactDocumentForRefund() {
        return initDocument;
    }

    public Document getParentDocumentForRefund() {
        return factDocument;
    }

    protected ParentRefundWrapper initParentRefundWrapper(Document document) {
        // Passes 0L as the second argument, the same value the prepayment subclasses pass when no
        // prepayment refund document exists.
        return DocumentParentRefundWrapper.create(document, 0L);
    }

    public ParentRefundWrapper getParentRefundWrapper() {
        return parentRefundWrapper;
    }

    /**
     * canRefund always requires the payment type to allow cancelling. With a payment transaction
     * and the ibox refund preference on, it also needs the transaction's cancel flag. Otherwise it
     * needs the date check on the fact document. The result, with the partial and prepayment
     * flags, goes to the inherited three-argument getOperationType.
     */
    public OperationType getOperationType() {
        ParentRefundWrapper refundWrapper = getParentRefundWrapper();
        boolean isPartial = refundWrapper.isPartial();
        boolean isParentOperationTypePrepayment = refundWrapper.isParentOperationTypePrepayment();
        boolean cancelAvailableByPaymentType = Documents.isCancelAvailableByPaymentType(factDocument);
        PaymentTransaction paymentTransaction = refundWrapper.getPaymentTransaction();
        if (paymentTransaction != null && AppPreferences.usedIboxRefundParams()) {
            boolean canRefund = cancelAvailableByPaymentType && paymentTransaction.getCanCancel();
            return getOperationType(canRefund, isPartial, isParentOperationTypePrepayment);
        } else {
            boolean cancelAvailableByDate = Documents.isCancelAvailableByDate(factDocument);
            boolean canRefund = cancelAvailableByPaymentType && cancelAvailableByDate;
            return getOperationType(canRefund, isPartial, isParentOperationTypePrepayment);
        }
    }

    @Override
    public PaymentType getParentPaymentType() {
        return factDocument.getPaymentType();
    }

    public boolean isEditable() {
        OperationType refundType = getOperationType();
        ParentRefundWrapper refundWrapper = getParentRefundWrapper();
        // Editable only for a cancel or refund type, with no prepayment amount, no discount, and
        // partial refund allowed for the wrapper's document.
        return (refundType.isCancelOrRefund() && !refundWrapper.hasPrepaymentAmount() && !refundWrapper.hasDiscount() && DocumentDetailHelper.isPartialRefundAvailable(refundWrapper.getDocument()));
    }

    @Override
    public long getInitDocumentHash() {
        // Uses initDocument, so the hash stays the same even when a subclass refunds a different
        // fact document.
        return initDocument.getDocument_hash();
    }


    @Override
    public void clear() {
        // Also resets the document number. init() must be called again before the wrapper is used.
        parentRefundWrapper = null;
        resetDocumentNumber();
    }

    @Override
    public double getTotalRemoveAmount() {
        if (parentRefundWrapper == null) {
            return 0;
        }
        return parentRefundWrapper.getTotalRemoveAmount();
    }

    @Override
    public String getPaymentAddress() {
        return parentRefundWrapper.getPaymentAddress();
    }

    @Override
    public List<Purchase> getPurchaseList() {
        // The printable helper reads its data back from this refund object.
        return new IboxRefundPrintableDocument(this).getPurchaseList();
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        // Tax type comes from the fact document, not from initDocument.
        return SpecialTaxationType.getByCode(getParentDocumentForRefund().getTax_type());
    }

    @Override
    public Pair<String, String> getAddDetail() {
        // The additional detail always comes from initDocument.
        return new Pair<>(initDocument.getAdd_detail_name(), initDocument.getAdd_detail_value());
    }
}

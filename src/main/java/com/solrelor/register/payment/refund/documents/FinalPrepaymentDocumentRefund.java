/*
 * Refunds a final document preceded by a prepayment of less than 100%, with the same two-step flow
 * as the 100% variant. While the prepayment has no refund, the prepayment document is refunded
 * first. On success, the refund is stored, init() switches to the final document with all items
 * selected, and the listener is told to continue remotely or finalize simply. The detail view
 * shows the final document even during the first step. Fiscalization is skipped in the first step
 * here.
 */
package com.solrelor.register.payment.refund.documents;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.DocumentParentRefundWrapper;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.AppLogger;

/**
 * Возврат завершающего документа, которому предшествовала предоплата не 100%.
 */
public class FinalPrepaymentDocumentRefund extends BaseDocumentRefund {
    private final Document prepaymentDocument;
    private Document prepaymentRefundDocument;

    private final PaymentType secondPaymentType;
    private final PaymentType firstPaymentType;

    public static final boolean REFUND_PREPAYMENT_WHEN_2_CARD = true;

    public FinalPrepaymentDocumentRefund(Document initDocument,
                                         Document prepaymentDocument,
                                         Document prepaymentRefundDocument) {
        super(initDocument);
        this.prepaymentDocument = prepaymentDocument;
        this.prepaymentRefundDocument = prepaymentRefundDocument;
        // Payment types are captured once at construction, from the final and prepayment
        // documents, and do not change after init() or onRefundSuccess.
        this.secondPaymentType = initDocument.getPaymentType();
        this.firstPaymentType = prepaymentDocument.getPaymentType();
    }

    public PaymentType getSecondPaymentType() {
        return secondPaymentType;
    }

    public PaymentType getFirstPaymentType() {
        return firstPaymentType;
    }

    public long getPrepaymentRefundDocumentHash() {
        return prepaymentRefundDocument == null ? 0 : prepaymentRefundDocument.getDocument_hash();
    }

    @Override
    public Document initFactDocumentForRefund() {
        // Without a prepayment refund, the prepayment document is refunded first.
        if (prepaymentRefundDocument != null) {
            AppLogger.log("initFactDocumentForRefund == initDocument (prepaymentRefundDocument != null)");
            return initDocument;
        }
        return prepaymentDocument;
    }

    protected ParentRefundWrapper initParentRefundWrapper(Document document) {
        return DocumentParentRefundWrapper.create(document, getPrepaymentRefundDocumentHash());
    }

    @Override
    public ParentRefundWrapper getParentRefundWrapperForShowDetail() {
        // In the first step prepaymentRefundDocument is still null, so this wrapper is built on
        // the final document with hash 0.
        if (factDocument == prepaymentDocument) {
            return DocumentParentRefundWrapper.create(initDocument, getPrepaymentRefundDocumentHash());
        }
        return getParentRefundWrapper();
    }

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener refundListener) {
        if (factDocument == prepaymentDocument) {
            AppLogger.log("onRefundSuccess == factDocument == prepaymentDocument");
            // Same order as in the 100% variant: clear, store the refund, then init() so the
            // wrapper is rebuilt on initDocument with the new hash.
            clear();
            prepaymentRefundDocument = refundDocument;
            init();
            setAllItemsForRefund();
            if (refundListener != null) {
                boolean activated = PaymentAccount.isActivated();
                ParentRefundWrapper refundWrapper = getParentRefundWrapper();
                String parentTransactionId = refundWrapper.getParentTransactionId();
                // The remote path is taken only with an activated payment account and a non-empty
                // parent transaction id.
                if (activated && !TextUtils.isEmpty(parentTransactionId)) {
                    refundListener.onRefundRemote();
                } else {
                    refundListener.finalizeRefundSimple(refundDocument, this);
                }
            }
        } else {
            AppLogger.log("onRefundSuccess == factDocument == initDocument");
            clear();
            if (refundListener != null) {
                refundListener.showRefundSuccess(refundDocument, true);
            }
        }
    }

    @Override
    public boolean skipFiscalization() {
        // True while the prepayment document is refunded, the opposite step from the 100% variant.
        return prepaymentDocument == factDocument;
    }
}

/*
 * Refunds a final document whose prepayment was 100%, in up to two steps. If the prepayment has no
 * refund yet, the prepayment document is refunded first. On success, that refund is stored and the
 * state is rebuilt on the final document with all items selected. The listener then goes remote or
 * finalizes simply. If a prepayment refund already exists, only the final document is refunded,
 * and fiscalization is skipped.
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
 * Возврат завершающего документа, которому предшествовала предоплата 100%.
 */
public class FinalPrepayment100DocumentRefund extends BaseDocumentRefund {
    private final Document prepaymentDocument;
    private Document prepaymentRefundDocument;

    public FinalPrepayment100DocumentRefund(Document initDocument,
                                            Document prepaymentDocument,
                                            Document prepaymentRefundDocument) {
        super(initDocument);
        this.prepaymentDocument = prepaymentDocument;
        this.prepaymentRefundDocument = prepaymentRefundDocument;
    }

    public long getPrepaymentRefundDocumentHash() {
        // Returns 0 when the prepayment is not yet refunded, matching the base class default of
        // 0L.
        return prepaymentRefundDocument == null ? 0 : prepaymentRefundDocument.getDocument_hash();
    }

    @Override
    public Document initFactDocumentForRefund() {
        // A non-null prepayment refund means step one is done, so the final document is refunded.
        if (prepaymentRefundDocument != null) {
            AppLogger.log("initFactDocumentForRefund == initDocument");
            return initDocument;
        } else {
            AppLogger.log("initFactDocumentForRefund == prepaymentDocument");
            return prepaymentDocument;
        }
    }

    protected ParentRefundWrapper initParentRefundWrapper(Document document) {
        return DocumentParentRefundWrapper.create(document, getPrepaymentRefundDocumentHash());
    }

    @Override
    public PaymentType getParentPaymentType() {
        // Reference comparison is enough because factDocument is always one of the two fields. In
        // the final-document step the payment type is reported as VOUCHER.
        if (factDocument == prepaymentDocument) {
            return factDocument.getPaymentType();
        }
        return PaymentType.VOUCHER;
    }

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener refundListener) {
        if (factDocument == prepaymentDocument) {
            AppLogger.log("onRefundSuccess factDocument == prepaymentDocument");
            // Clearing, storing the new refund, then calling init() makes
            // initFactDocumentForRefund return initDocument. The wrapper is also rebuilt with the
            // new refund's hash.
            clear();
            prepaymentRefundDocument = refundDocument;
            init();
            setAllItemsForRefund();
            if (refundListener != null) {
                boolean activated = PaymentAccount.isActivated();
                ParentRefundWrapper refundWrapper = getParentRefundWrapper();
                String parentTransactionId = refundWrapper.getParentTransactionId();
                // Remote completion needs an activated payment account and a parent transaction id
                // on the rebuilt wrapper.
                if (activated && !TextUtils.isEmpty(parentTransactionId)) {
                    refundListener.onRefundRemote();
                } else {
                    refundListener.finalizeRefundSimple(refundDocument, this);
                }
            }
        } else {
            AppLogger.log("onRefundSuccess factDocument == initDocument");
            clear();
            if (refundListener != null) {
                refundListener.showRefundSuccess(refundDocument, true);
            }
        }
    }

    @Override
    public boolean skipFiscalization() {
        // True only in the second step, when the final document is being refunded.
        return initDocument == factDocument;
    }

}

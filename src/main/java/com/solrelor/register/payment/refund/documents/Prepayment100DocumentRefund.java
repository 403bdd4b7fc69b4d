/*
 * Refunds a standalone 100% prepayment document in a single step. It uses the base defaults for
 * the fact document and the wrapper. On success, it clears state and reports success to the
 * listener. It is flagged as a prepayment refund.
 */
package com.solrelor.register.payment.refund.documents;

import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.AppLogger;

/**
 * Возврат документа предоплаты 100%.
 */
public class Prepayment100DocumentRefund extends BaseDocumentRefund {

    public Prepayment100DocumentRefund(Document originalDocument) {
        super(originalDocument);
    }

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener refundListener) {
        AppLogger.log("onRefundSuccess");
        // Clearing first drops the wrapper, so the refund cannot be reused without a new init().
        clear();
        if (refundListener != null) {
            refundListener.showRefundSuccess(refundDocument, true);
        }
    }

    @Override
    public boolean isPrepaymentRefund() {
        return true;
    }
}

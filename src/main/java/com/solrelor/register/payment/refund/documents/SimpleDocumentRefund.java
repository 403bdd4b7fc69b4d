/*
 * Refunds an ordinary document in a single step, using the base defaults for the fact document and
 * the wrapper. On success, it clears state and shows the result.
 */
package com.solrelor.register.payment.refund.documents;

import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.AppLogger;

public class SimpleDocumentRefund extends BaseDocumentRefund {

    public SimpleDocumentRefund(Document originalDocument) {
        super(originalDocument);
    }

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener refundListener) {
        AppLogger.log("onRefundSuccess");
        // clear() drops the wrapper before the listener is notified.
        clear();
        if (refundListener != null) {
            refundListener.showRefundSuccess(refundDocument, true);
        }
    }

}

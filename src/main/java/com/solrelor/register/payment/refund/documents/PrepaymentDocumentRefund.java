/*
 * Refunds a prepayment document (not 100%) with no final document, in a single step. If the
 * prepayment has a second document, the new refund is merged into that document's refund. The
 * payment transaction and terminal slip move over as non-primary records, and the first refund
 * document is deleted. Then state is cleared and success is reported.
 */
package com.solrelor.register.payment.refund.documents;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.AppLogger;

/**
 * Возврат документа предоплаты (не 100%) без завершающего документа.
 */
public class PrepaymentDocumentRefund extends BaseDocumentRefund {

    public PrepaymentDocumentRefund(Document initDocument) {
        super(initDocument);
    }

    @Override
    public void onRefundSuccess(Document refundDocument, RefundResultListener refundListener) {
        AppLogger.log("onRefundSuccess");
        // The second refund is found by parent hash, so it must already exist when this refund
        // succeeds.
        if (initDocument.hasSecondDocument()) {
            AppLogger.log("onRefundSuccess initDocument.hasSecondDocument()");
            removeFirstPrepaymentRefundDocument(refundDocument, Documents.getByParentHash(initDocument.getSecond_document_hash()));
        }
        clear();
        if (refundListener != null) {
            refundListener.showRefundSuccess(refundDocument, true);
        }
    }

    private void removeFirstPrepaymentRefundDocument(Document refund1Document, Document refund2Document) {
        AppLogger.log("removeFirstPrepaymentRefundDocument");
        // The transaction and slip are reassigned to the second refund's hash before the first
        // refund document is removed. Both records, and the second refund document, must be
        // non-null, or these calls throw NullPointerException.
        PaymentTransaction transaction = refund1Document.getPaymentTransaction();
        transaction.setDocument_hash(refund2Document.getDocument_hash());
        transaction.setPrimary_transaction(false);
        transaction.update();

        TerminalSlip slip = refund1Document.getTerminalSlip(true);
        slip.setDocument_hash(refund2Document.getDocument_hash());
        slip.setPrimary_terminal_slip(false);
        slip.update();

        // The document and its hash in transactions are removed only after both records have been
        // moved.
        Documents.removeDocument(refund1Document);
        Transactions.removeDocumentHash(refund1Document.getDocument_hash());
    }


    @Override
    public boolean isPrepaymentRefund() {
        return true;
    }
}

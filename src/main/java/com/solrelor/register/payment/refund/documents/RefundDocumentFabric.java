/*
 * Chooses the refund variant for a document from two facts: whether it links to a first document
 * and whether it has a prepayment amount. The prepayment property of the relevant document then
 * picks the 100% or partial class. The chosen object is initialized before it is returned.
 */
package com.solrelor.register.payment.refund.documents;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

public class RefundDocumentFabric {

    public static BaseDocumentRefund initRefund(Document initDocument) {
        BaseDocumentRefund refund = createRefund(initDocument);
        // Callers always get an initialized refund with its fact document and wrapper set.
        return refund.init();
    }

    private static BaseDocumentRefund createRefund(Document initDocument) {
        AppLogger.log("createRefund = " + initDocument);
        // Case: a final document after a prepayment. The prepayment refund lookup may return null,
        // which later means the prepayment still has to be refunded first.
        if (initDocument.hasFirstDocument() && initDocument.hasPrepaymentAmount()) {
            Document prepaymentDocument = Documents.getByDocumentHash(initDocument.getFirst_document_hash());
            Document prepaymentRefundDocument = Documents.getByParentHash(prepaymentDocument.getDocument_hash());
            // The 100% check reads the prepayment document's property, not the final document's.
            if (prepaymentDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
                return new FinalPrepayment100DocumentRefund(initDocument, prepaymentDocument, prepaymentRefundDocument);
            } else {
                return new FinalPrepaymentDocumentRefund(initDocument, prepaymentDocument, prepaymentRefundDocument);
            }
        }
        // Case: a standalone prepayment, checked by the document's own property.
        if (!initDocument.hasFirstDocument() && initDocument.hasPrepaymentAmount()) {
            if (initDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100) {
                return new Prepayment100DocumentRefund(initDocument);
            } else {
                return new PrepaymentDocumentRefund(initDocument);
            }
        }
        // Default for everything else, including a linked first document with no prepayment
        // amount.
        return new SimpleDocumentRefund(initDocument);
    }

}

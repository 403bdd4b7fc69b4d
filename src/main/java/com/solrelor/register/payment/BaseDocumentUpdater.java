/*
 * Applies a payment outcome to a document in a fixed order. Subclass hooks build a payment
 * transaction and, for card-group payment types, a terminal slip, and both are stored first.
 * Unless status changes are disabled, the document then gets its final status and is saved. A
 * successful non-refund payment also updates its order. The same document instance is returned.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.TerminalSlip;
import com.privevex.common.util.AppLogger;

public abstract class BaseDocumentUpdater {
    private final boolean isChangePaymentStatus;
    private final Document document;

    protected BaseDocumentUpdater(Document document) {
        AppLogger.log("document = " + document);
        this.document = document;
        // This constructor always enables the status update.
        this.isChangePaymentStatus = true;
    }

    protected BaseDocumentUpdater(Document document, boolean isChangePaymentStatus) {
        AppLogger.log("document = " + document);
        this.document = document;
        this.isChangePaymentStatus = isChangePaymentStatus;
    }

    public final Document updatePaymentInfoAndDocumentStatus() {
        updatePaymentTransactionAndSlip(document);

        if (isChangePaymentStatus) {
            // A zero timestamp is kept as it is; any other value is replaced with 1 before the
            // document is saved.
            if (document.getTimestamp() != 0L) {
                document.setTimestamp(1L);
            }

            // The status hook runs only after the records are stored, so an exception here leaves
            // the transaction and slip in place while the document stays unsaved.
            document.setPayment_status(getFinalPaymentStatus().getCode());
            document.update();

            // Refunds and declined payments skip the order update.
            if (!document.isRefund() && (document.getPaymentStatus() == PaymentStatus.SUCCESS)) {
                OrderUpdater orderUpdater = new OrderUpdater(document);
                orderUpdater.updateOrderIfExists();
            }
        }

        return document;
    }

    protected void updatePaymentTransactionAndSlip(Document document) {
        PaymentTransaction paymentTransaction = createPaymentTransaction(document);
        AppLogger.log("paymentTransaction = " + paymentTransaction);
        if (paymentTransaction != null) {
            paymentTransaction.insertOrReplace();
        }

        // A slip is built only for card-group payment types, and a null slip from the subclass is
        // skipped.
        if (document.getPaymentType().isCardGroup()) {
            TerminalSlip paymentInfo = createTerminalSlip(document);
            if (paymentInfo != null) {
                paymentInfo.insertOrReplace();
            }
        }
    }

    protected abstract PaymentStatus getFinalPaymentStatus();

    protected abstract PaymentTransaction createPaymentTransaction(Document document);

    protected abstract TerminalSlip createTerminalSlip(Document document);

}

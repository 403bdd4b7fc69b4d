/*
 * Stand-in for ibox.pro.sdk.external.PaymentResultContext: the finished transaction.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.TransactionItem;

public class PaymentResultContext {

    private final TransactionItem transactionItem;
    private final boolean requiresSignature;

    public PaymentResultContext(TransactionItem transactionItem, boolean requiresSignature) {
        this.transactionItem = transactionItem;
        this.requiresSignature = requiresSignature;
    }

    public TransactionItem getTransactionItem() {
        return transactionItem;
    }

    public boolean isRequiresSignature() {
        return requiresSignature;
    }
}

/*
 * Stand-in for ibox.pro.sdk.external.entities.APITryGetPaymentStatusResult: one stored transaction.
 */
package ibox.pro.sdk.external.entities;

public class APITryGetPaymentStatusResult extends APIResult {

    private final TransactionItem transaction;

    public APITryGetPaymentStatusResult(int errorCode, String errorMessage, TransactionItem transaction) {
        super(errorCode, errorMessage);
        this.transaction = transaction;
    }

    public TransactionItem getTransaction() {
        return transaction;
    }
}

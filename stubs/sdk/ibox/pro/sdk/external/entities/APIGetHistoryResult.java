/*
 * Stand-in for ibox.pro.sdk.external.entities.APIGetHistoryResult: a page of stored transactions.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

public class APIGetHistoryResult extends APIResult {

    private final ArrayList<TransactionItem> transactions;

    public APIGetHistoryResult(int errorCode, String errorMessage, ArrayList<TransactionItem> transactions) {
        super(errorCode, errorMessage);
        this.transactions = transactions;
    }

    public ArrayList<TransactionItem> getTransactions() {
        return transactions;
    }
}

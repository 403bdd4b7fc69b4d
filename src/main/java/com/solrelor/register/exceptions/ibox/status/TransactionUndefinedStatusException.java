/*
 * Checked exception and base of ParentDocumentNotExistsException; the no-argument form uses a
 * fixed message, the other passes any text through.
 */
package com.solrelor.register.exceptions.ibox.status;

public class TransactionUndefinedStatusException extends Exception {
    public TransactionUndefinedStatusException() {
        super("TransactionUndefinedStatus");
    }
    public TransactionUndefinedStatusException(String thisTransaction) {
        super(thisTransaction);
    }
}

/*
 * Checked exception with a fixed message and no cause or extra data.
 */
package com.solrelor.register.exceptions.ibox.status;

public class TransactionNotExistsException extends Exception {
    public TransactionNotExistsException() {
        super("Exists Transaction after searched");
    }
}

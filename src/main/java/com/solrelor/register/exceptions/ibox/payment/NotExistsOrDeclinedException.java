/*
 * Checked exception with a fixed message for a missing or declined transaction.
 */
package com.solrelor.register.exceptions.ibox.payment;

public class NotExistsOrDeclinedException extends Exception {

    public NotExistsOrDeclinedException() {
        super("Transaction not exists or declined");
    }
}

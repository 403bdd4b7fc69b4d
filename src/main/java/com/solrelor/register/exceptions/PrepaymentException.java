/*
 * Checked exception for prepayment failures with a fixed English message.
 */
package com.solrelor.register.exceptions;

public class PrepaymentException extends Exception {
    public PrepaymentException() {
        super("Prepayment error");
    }
}

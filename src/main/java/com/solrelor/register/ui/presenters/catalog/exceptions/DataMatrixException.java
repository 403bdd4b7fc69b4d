/*
 * Unchecked exception that carries only a message and can be caught as IllegalArgumentException.
 */
package com.solrelor.register.ui.presenters.catalog.exceptions;

public class DataMatrixException extends IllegalArgumentException {

    public DataMatrixException(String message) {
        super(message);
    }
}

/*
 * IllegalArgumentException subclass with one constructor that forwards its message, for
 * type-specific catch blocks.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class PasswordLengthException extends IllegalArgumentException {
    public PasswordLengthException(String detailMessage) {
        super(detailMessage);
    }
}

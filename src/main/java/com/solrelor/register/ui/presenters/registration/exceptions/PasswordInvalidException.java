/*
 * Distinct IllegalArgumentException type whose one constructor only passes the detail message
 * upward.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class PasswordInvalidException extends IllegalArgumentException {
    public PasswordInvalidException(String detailMessage) {
        super(detailMessage);
    }
}

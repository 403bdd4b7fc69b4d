/*
 * Adds no behavior to IllegalArgumentException; only its type and the forwarded message set it
 * apart.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class PasswordEmptyException extends IllegalArgumentException {
    public PasswordEmptyException(String detailMessage) {
        super(detailMessage);
    }
}

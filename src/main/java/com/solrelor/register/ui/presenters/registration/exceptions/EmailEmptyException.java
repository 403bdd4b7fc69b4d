/*
 * IllegalArgumentException subtype that only forwards its detail message, so callers can catch it
 * by type.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class EmailEmptyException extends IllegalArgumentException {
    public EmailEmptyException(String detailMessage) {
        super(detailMessage);
    }
}

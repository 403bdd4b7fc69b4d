/*
 * IllegalArgumentException subtype whose constructor hands its message straight to the parent
 * constructor.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class EmailErrorException extends IllegalArgumentException {
    public EmailErrorException(String detailMessage) {
        super(detailMessage);
    }
}

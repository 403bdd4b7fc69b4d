/*
 * Thin IllegalArgumentException subtype; the message given is what getMessage later returns.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class PhoneEmptyException extends IllegalArgumentException {
    public PhoneEmptyException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Unchecked exception that differs from IllegalArgumentException only by class and keeps the given
 * message.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class PhoneErrorException extends IllegalArgumentException {
    public PhoneErrorException(String detailMessage) {
        super(detailMessage);
    }
}

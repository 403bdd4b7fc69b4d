/*
 * Carries a caller-supplied message as an IllegalArgumentException of its own type, so it can be
 * caught on its own.
 */
package com.solrelor.register.ui.presenters.registration.exceptions;

public class UsernameErrorException extends IllegalArgumentException {
    public UsernameErrorException(String detailMessage) {
        super(detailMessage);
    }
}

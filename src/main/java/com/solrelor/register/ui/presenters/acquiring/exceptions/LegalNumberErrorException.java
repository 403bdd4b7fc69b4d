/*
 * Unchecked error for a malformed taxpayer number, carrying a displayable message.
 */
package com.solrelor.register.ui.presenters.acquiring.exceptions;

public class LegalNumberErrorException extends IllegalArgumentException {

    public LegalNumberErrorException(String message) {
        super(message);
    }
}

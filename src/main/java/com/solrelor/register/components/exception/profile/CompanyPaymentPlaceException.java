/*
 * Unchecked argument error for the company payment place, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyPaymentPlaceException extends IllegalArgumentException {
    public CompanyPaymentPlaceException(String s) {
        super(s);
    }
}

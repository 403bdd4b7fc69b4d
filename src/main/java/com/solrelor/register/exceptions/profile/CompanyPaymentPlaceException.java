/*
 * Unchecked IllegalArgumentException subtype that passes the caller's message through and adds
 * nothing else.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyPaymentPlaceException extends IllegalArgumentException {
    public CompanyPaymentPlaceException(String detailMessage) {
        super(detailMessage);
    }
}

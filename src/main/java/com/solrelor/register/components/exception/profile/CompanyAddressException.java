/*
 * Unchecked argument error for the company address, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyAddressException extends IllegalArgumentException {
    public CompanyAddressException(String s) {
        super(s);
    }
}

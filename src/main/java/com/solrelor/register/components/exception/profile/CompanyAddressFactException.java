/*
 * Unchecked argument error for the company address fact, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyAddressFactException extends IllegalArgumentException {
    public CompanyAddressFactException(String s) {
        super(s);
    }
}

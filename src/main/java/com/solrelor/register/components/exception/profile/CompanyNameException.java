/*
 * Unchecked argument error for the company name, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyNameException extends IllegalArgumentException {
    public CompanyNameException(String s) {
        super(s);
    }
}

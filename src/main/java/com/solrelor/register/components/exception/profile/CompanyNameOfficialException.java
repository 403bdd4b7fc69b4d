/*
 * Unchecked argument error for the official company name, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyNameOfficialException extends IllegalArgumentException {
    public CompanyNameOfficialException(String s) {
        super(s);
    }
}

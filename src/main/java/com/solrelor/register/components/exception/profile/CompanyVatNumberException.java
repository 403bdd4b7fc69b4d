/*
 * Unchecked argument error for the company VAT number, carrying the caller's message.
 */
package com.solrelor.register.components.exception.profile;

public class CompanyVatNumberException extends IllegalArgumentException {
    public CompanyVatNumberException(String s) {
        super(s);
    }
}

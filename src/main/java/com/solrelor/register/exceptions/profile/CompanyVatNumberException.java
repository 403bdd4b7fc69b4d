/*
 * Unchecked IllegalArgumentException subtype with only the caller's message and no fields of its
 * own.
 */
package com.solrelor.register.exceptions.profile;

public class CompanyVatNumberException extends IllegalArgumentException {
    public CompanyVatNumberException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Subtype of TransactionUndefinedStatusException, so handlers catching that type also catch it;
 * its message names the refund document's number.
 */
package com.solrelor.register.exceptions.ibox.status;

import com.solrelor.register.dao.Document;

public class ParentDocumentNotExistsException extends TransactionUndefinedStatusException {
    public ParentDocumentNotExistsException(Document document) {
        super("Can't find parent document for refund " + document.getDocument_number());
    }
}

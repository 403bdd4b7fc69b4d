/*
 * Checked exception whose message names the given document's number, so the document must not be
 * null.
 */
package com.solrelor.register.exceptions.ibox.status;

import com.solrelor.register.dao.Document;

public class NullPaymentDataException extends Exception {
    public NullPaymentDataException(Document document) {
        super("PaymentTransaction not exists for document " + document.getDocument_number());
    }
}

/*
 * Saves in a single call the success document for the final payment of a fully prepaid order,
 * built by DocumentCreator from the current payment document.
 */
package com.solrelor.register.payment;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

public class OrderPaymentHelper {

    public static Document saveSuccessFinalFullPrepaymentOrder(final CurrentPaymentDocument currentPaymentDocument) {
        return DocumentCreator.successFinalFullPrepaymentOrder(currentPaymentDocument).saveDocumentAndTransactions();
    }

}

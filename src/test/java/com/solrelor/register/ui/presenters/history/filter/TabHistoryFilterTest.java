/*
 * Checks that TabHistoryFilter for the credit tab accepts a credit document and rejects a payment
 * one. Both test documents are built the same way and differ only in operation type.
 */
package com.solrelor.register.ui.presenters.history.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 50: a document that changes while the history shows it stays on the tab its query lists it in. */
@RunWith(RobolectricTestRunner.class)
public class TabHistoryFilterTest {

    /**
     * Sets only the local operation id and a SUCCESS status, so the operation type is the only
     * thing that differs between the documents checked.
     */
    private static Document document(OperationType type) {
        Document document = new Document();
        document.setOperation_id_local(type.getLocalId());
        document.setPayment_status(PaymentStatus.SUCCESS.getCode());
        return document;
    }

    @Test
    public void theCreditTabKeepsOnlyCreditDocuments() {
        TabHistoryFilter credit = new TabHistoryFilter(HistoryTabItem.CREDIT);
        // The same SUCCESS status is accepted for credit and rejected for payment, so the decision
        // here turns on the operation type.
        assertTrue(credit.isDocumentFromThisFilter(document(OperationType.credit)));
        assertFalse(credit.isDocumentFromThisFilter(document(OperationType.payment)));
    }
}

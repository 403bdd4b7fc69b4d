/*
 * Decides whether a document belongs to a history tab. A null tab or ALL_ITEMS accepts every
 * non-null document. A tab with no operation type matches on payment status alone. A tab with an
 * operation type first requires SUCCESS status and then compares the document's operation type;
 * REFUNDED and CANCELED both accept any refund or cancel type.
 */
package com.solrelor.register.ui.presenters.history.filter;

import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.dao.Document;

public class TabHistoryFilter extends HistoryFilter {

    private HistoryTabItem historyTabItem;

    public TabHistoryFilter(HistoryTabItem historyTabItem) {
        this.historyTabItem = historyTabItem;
    }

    @Override
    public boolean isDocumentFromThisFilter(Document document) {
        if (document == null) {
            return false;
        }
        if (historyTabItem == null) {
            return true;
        }
        if (historyTabItem == HistoryTabItem.ALL_ITEMS) {
            return true;
        }
        OperationType operationTypeFilter = historyTabItem.getOperationType();
        OperationType operationTypeDocument = document.getOperationType();

        if (operationTypeFilter == null) {
            // Enum identity is used here, so a tab whose payment status is null matches only
            // documents whose status is also null.
            return document.getPaymentStatus() == historyTabItem.getPaymentStatus();
        }

        // Typed tabs show only successful documents, of the types the tab's query selects
        // (Documents.getList); any other status matches nothing.
        if (document.getPaymentStatus() == PaymentStatus.SUCCESS) {
            if (historyTabItem == HistoryTabItem.PAYMENTS) {
                return operationTypeDocument == OperationType.payment;
            } else if (historyTabItem == HistoryTabItem.PREPAYMENTS) {
                return operationTypeDocument == OperationType.prepayment;
            } else if (historyTabItem == HistoryTabItem.CREDIT) {
                return operationTypeDocument == OperationType.credit;
            } else if (historyTabItem == HistoryTabItem.REFUNDED || historyTabItem == HistoryTabItem.CANCELED) {
                return operationTypeDocument.isAnyRefundOrCancel();
            }
        }
        // Also reached by a tab with an operation type that the chain above does not name, so such
        // a tab matches no document.
        return false;
    }

    public HistoryTabItem getHistoryTabItem() {
        return historyTabItem;
    }


}

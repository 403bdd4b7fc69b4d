/*
 * Payment-specific extension of IboxBasePaymentView. It adds a success callback and calls that
 * save primary and final transaction data, taking the SDK TransactionItem and parent or original
 * documents.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import ibox.pro.sdk.external.entities.TransactionItem;

public interface IboxPaymentView extends IboxBasePaymentView {

    /**
     * Overloads the inherited no-argument initEmailSwitcher, so implementers must provide both
     * forms.
     */
    void initEmailSwitcher(CurrentPaymentDocument currentPaymentDocument);

    void saveFinalTransaction(Document document, boolean isSale, TransactionItem transactionItem, Document originalDocument);

    void savePrimaryPaymentDataForCard(String transactionUuid, Document paymentDocument, Document parentDocument);

    void paymentSuccess(Document document);
}

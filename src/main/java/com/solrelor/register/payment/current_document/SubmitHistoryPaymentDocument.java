/*
 * Submits a history document for payment while keeping the hash of the document to be refunded,
 * which the caller passes in and which is only exposed through a getter. Unlike its parent, it
 * leaves the stored history document number alone, never changes stock when payment finishes, and
 * always reports INCLUDE taxation instead of the stored tax type.
 */
package com.solrelor.register.payment.current_document;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;

import org.greenrobot.eventbus.EventBus;

public class SubmitHistoryPaymentDocument extends HistoryPaymentDocument {
    private final Long hashDocumentForRefund;

    /**
     * Left empty so the stored history document number is kept.
     */
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {}

    protected String getDocumentNumber() {
        return DocumentDetailHelper.getNumber();
    }

    public SubmitHistoryPaymentDocument(Document document, Long hashDocumentForRefund) {
        super(document);
        this.hashDocumentForRefund = hashDocumentForRefund;
    }

    @Override
    public void onPaymentFinished(Document document) {
        // Only posts the update event; balances are not changed whatever the payment status or
        // property.
        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.DOCUMENT_UPDATED, document.getDocument_hash()));
    }

    @Override
    public void clear() {
        super.clear();
    }

    public Long getHashDocumentForRefund() {
        return hashDocumentForRefund;
    }

    @Override
    public SpecialTaxationType getSpecialTaxationType() {
        return SpecialTaxationType.INCLUDE;
    }
}

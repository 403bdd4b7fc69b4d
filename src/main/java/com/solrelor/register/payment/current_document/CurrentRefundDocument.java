/*
 * Refund-side document state: it keeps the operation type and refund info on top of
 * BasePaymentDocument, and reads and clears its number through the refund slot of AccountStorage.
 * The total remove amount and parent payment type fall back to 0 and CARD while no refund info is
 * set.
 */
package com.solrelor.register.payment.current_document;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.DocumentRefundInfo;
import com.solrelor.register.components.storages.AccountStorage;

public class CurrentRefundDocument extends BasePaymentDocument implements CurrentPaymentRefundDocument {

    private OperationType operationType;
    private DocumentRefundInfo documentRefundInfo;

    @Override
    public void reset(boolean fullReset) {
        // The refund info is dropped together with the base state whatever flag is passed.
        documentRefundInfo = null;
        super.reset();
    }

    @Override
    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    @Override
    public OperationType getOperationType() {
        return operationType;
    }

    @Override
    public void setDocumentRefundInfo(DocumentRefundInfo documentRefundInfo) {
        // Base state is reset before the new refund info is stored, so nothing from a previously
        // selected document stays in the base.
        super.reset();
        this.documentRefundInfo = documentRefundInfo;
    }

    @Override
    public DocumentRefundInfo getRefundInfo() {
        return documentRefundInfo;
    }

    @Override
    public double getTotalRemoveAmount() {
        return documentRefundInfo == null ? 0 : documentRefundInfo.getTotalRemoveAmount();
    }

    @Override
    public PaymentType getParentPaymentType() {
        return documentRefundInfo != null
                ? documentRefundInfo.getParentPaymentType()
                : PaymentType.CARD;
    }

    @Override
    protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
        accountStorage.clearRefundDocumentNumber();
    }

    @Override
    protected String getDocumentNumber(AccountStorage accountStorage) {
        return accountStorage.refundDocumentNumber();
    }

    @Override
    public String getPaymentAddress() {
        // Unlike the other refund getters this one has no null fallback, so refund info must be
        // set before it is called.
        return documentRefundInfo.getPaymentAddress();
    }
}

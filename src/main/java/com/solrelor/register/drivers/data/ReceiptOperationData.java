/*
 * Operation parameters for printing or sending one receipt document. The constructor copies the
 * document's hash, number, kassa flag and refund flag, so the object keeps no Document reference.
 * getDocument looks the document up again by hash on each call and returns whatever is stored at
 * that moment.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import java.util.Objects;

public class ReceiptOperationData extends OperationParams {
    private final long documentHash;
    private final String documentNumber;
    private final boolean isKassaDocument;
    private final boolean isRefund;
    private final boolean showSuccessPaymentScreen;

    public ReceiptOperationData(Document document, boolean onlyElectronicDocument, boolean showSuccessPaymentScreen) {
        super(onlyElectronicDocument);
        this.documentHash = document.getDocument_hash();
        this.documentNumber = document.getDocument_number();
        this.isKassaDocument = document.isKassaDocument();
        this.isRefund = document.isRefund();
        this.showSuccessPaymentScreen = showSuccessPaymentScreen;
    }

    public Document getDocument() {
        return Documents.getByDocumentHash(documentHash);
    }

    public long getDocumentHash() {
        return documentHash;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public boolean isShowSuccessPaymentScreen() {
        return showSuccessPaymentScreen;
    }

    @Override
    public boolean doAutoPayout() {
        // && binds before ||, so this is true when the document is not a kassa document and is
        // electronic-only, or when the base default is on; a non-kassa electronic-only receipt
        // gets auto payout even with the global default off.
        return !isKassaDocument && isOnlyElectronicDocument() || super.doAutoPayout();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReceiptOperationData that = (ReceiptOperationData) o;
        return documentHash == that.documentHash &&
                isKassaDocument == that.isKassaDocument &&
                documentNumber.equals(that.documentNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(documentHash, documentNumber, isKassaDocument);
    }
}

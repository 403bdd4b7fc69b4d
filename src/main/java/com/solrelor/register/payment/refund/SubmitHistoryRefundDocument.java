/*
 * Refund document for an already saved refund, built from that refund and its parent document. The
 * items to refund are taken from the saved refund's transactions, and its number is the saved
 * refund's number, not a newly fetched one. It reports the saved refund as the pending document
 * and is not editable. The pending-data cleanup is empty, and a successful refund clears it and
 * notifies the listener.
 */
package com.solrelor.register.payment.refund;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.payment.refund.documents.BaseDocumentRefund;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;
import com.privevex.common.util.AppLogger;

public class SubmitHistoryRefundDocument extends BaseDocumentRefund {

  private final Document documentRefund;

  public SubmitHistoryRefundDocument(Document parentDocument,
                                     Document documentRefund) {
    super(parentDocument);
    this.documentRefund = documentRefund;
  }

  /**
   * Throws if the parent cannot be found by the refund's parent hash. init runs only after the
   * constructor has set documentRefund, which the init override reads.
   */
  public static BaseDocumentRefund create(Document documentRefund) {
    Document parentDocument = Documents.getByDocumentHash(documentRefund.getParent_document_hash());
    if (parentDocument == null) {
      throw new RuntimeException("Parent document for refund is absent: document number = " + documentRefund.getDocument_number());
    }

    return new SubmitHistoryRefundDocument(parentDocument, documentRefund)
        .init();
  }

  @Override
  protected BaseDocumentRefund init() {
    // super.init runs first, then the refund items are replaced with the saved refund's
    // transactions.
    BaseDocumentRefund baseDocumentRefund = super.init();

    getParentRefundWrapper()
        .setItems4Refund(documentRefund.getTransactionList());
    return baseDocumentRefund;
  }

  @Override
  public void onRefundSuccess(Document refundSuccessDocument, RefundResultListener refundResultListener) {
    AppLogger.log("onRefundSuccess");

    // The document is cleared before the listener is told; a null listener is skipped.
    clear();
    if (refundResultListener != null) {
      refundResultListener.showRefundSuccess(refundSuccessDocument, true);
    }
  }

  @Override
  public String documentNumber() {
    return documentRefund.getDocument_number();
  }

  @Override
  public boolean isEditable() {
    return false;
  }

  @Override
  public boolean skipFiscalization() {
    return false;
  }

  @Override
  public void removePendingDocumentData() {
    // nothing to do
  }

  @Override
  public void declinePendingDocumentData() {
    // nothing to do
  }

  @Override
  public boolean isPendingDocumentExists() {
    // Always true because the pending document is the saved refund itself, not a lookup by number.
    return true;
  }

  @Override
  public Document getPendingDocument() {
    return documentRefund;
  }
}

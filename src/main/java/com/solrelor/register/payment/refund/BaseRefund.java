/*
 * Shared base for refund documents. On construction it clears the refund number kept in
 * AccountStorage, fetches a new number and takes its currency from the source document or the
 * order. The number is fetched again lazily after resetDocumentNumber. The pending-document
 * methods look up the saved Document by that number and first undo its link to a chained second
 * document or its parent's second-document link, then delete or decline it. getOperationType maps
 * three mode flags to an OperationType for subclasses.
 */
package com.solrelor.register.payment.refund;

import android.text.TextUtils;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.DocumentUpdater;
import com.privevex.common.util.AppLogger;

public abstract class BaseRefund implements CurrentRefundDocument {
  /**
   * Field initializers run before the constructor bodies, so this is already set when they call
   * clearDocumentNumberInStorage.
   */
  private final AccountStorage accountStorage = AccountStorage.getInstance();

  private final CurrencyFormatter currencyFormatter;
  private final Currency currency;

  protected String documentNumber;

  protected BaseRefund(Document document) {
    // The stored number is cleared before a new one is fetched. getDocumentNumber is overridable
    // and is called from the constructor, so an override runs before the subclass's own fields are
    // assigned.
    clearDocumentNumberInStorage(accountStorage);

    this.documentNumber = getDocumentNumber();
    this.currency = document.getCurrency();
    this.currencyFormatter = CurrencyFormatter.createWith(currency);
  }

  protected BaseRefund(Order order) {
    clearDocumentNumberInStorage(accountStorage);

    this.documentNumber = getDocumentNumber();
    // The currency is resolved from the order's currency id rather than read from a document.
    this.currency = Currencies.getById(order.getCurrency_id());
    this.currencyFormatter = CurrencyFormatter.createWith(currency);
  }

  protected void clearDocumentNumberInStorage(AccountStorage accountStorage) {
    accountStorage.clearRefundDocumentNumber();
  }

  protected String getDocumentNumber() {
    return DocumentDetailHelper.getNumber();
  }

  @Override
  public String documentNumber() {
    // TextUtils.isEmpty covers both null and "", so after resetDocumentNumber the next call
    // fetches a new number.
    if (TextUtils.isEmpty(documentNumber)) {
      documentNumber = getDocumentNumber();
    }
    return documentNumber;
  }

  @Override
  public void resetDocumentNumber() {
    clearDocumentNumberInStorage(accountStorage);
    documentNumber = null;
  }

  @Override
  public Currency getCurrency() {
    return currency;
  }

  @Override
  public CurrencyFormatter getCurrencyFormatter() {
    return currencyFormatter;
  }

  @Override
  public void removePendingDocumentData() {
    final String documentNumber = documentNumber();
    AppLogger.log("removeTemporaryData documentNumber = " + documentNumber);

    Document refundDocument = Documents.getByDocumentNumber(documentNumber);
    if (refundDocument == null) {
      return;
    }

    // If the pending document A links a second document with hash H, A's link is set to 0 and
    // saved, and the document with hash H is then deleted in place of A.
    if (refundDocument.hasSecondDocument()) {
      long second_document_hash = refundDocument.getSecond_document_hash();
      refundDocument.setSecond_document_hash(0L);
      refundDocument.update();

      refundDocument = Documents.getByDocumentHash(second_document_hash);
    } else if (!refundDocument.isFirstDocumentPrepaymentOrder()
        && refundDocument.hasFirstDocument()) {
      final Document parentDocument = Documents.getByDocumentHash(refundDocument.getFirst_document_hash());
      if (!refundDocument.isFirstDocumentPrepaymentOrder()
          && parentDocument != null
          && parentDocument.hasSecondDocument()) {
        parentDocument.setSecond_document_hash(0L);
        parentDocument.update();
      }
    }

    // The lookup by hash can return null, in which case nothing is deleted.
    if (refundDocument != null) {
      refundDocument.deleteWithAllData();
    }
  }

  @Override
  public void declinePendingDocumentData() {
    Document pendingDocument = Documents.getByDocumentNumber(documentNumber());
    if (pendingDocument == null) {
      return;
    }

    // The same unlinking as in removePendingDocumentData, but the target is declined through
    // DocumentUpdater instead of deleted.
    if (pendingDocument.hasSecondDocument()) {
      long second_document_hash = pendingDocument.getSecond_document_hash();
      pendingDocument.setSecond_document_hash(0L);
      pendingDocument.update();

      pendingDocument = Documents.getByDocumentHash(second_document_hash);
    } else if (!pendingDocument.isFirstDocumentPrepaymentOrder()
        && pendingDocument.hasFirstDocument()) {
      final Document parentDocument = Documents.getByDocumentHash(pendingDocument.getFirst_document_hash());
      if (!pendingDocument.isFirstDocumentPrepaymentOrder()
          && parentDocument != null
          && parentDocument.hasSecondDocument()) {
        parentDocument.setSecond_document_hash(0L);
        parentDocument.update();
      }
    }

    if (pendingDocument != null) {
      DocumentUpdater.declineDocument(pendingDocument);
    }
  }

  @Override
  public boolean isPendingDocumentExists() {
    return Documents.getByDocumentNumber(documentNumber()) != null;
  }

  @Override
  public Document getPendingDocument() {
    return Documents.getByDocumentNumber(documentNumber());
  }

  /**
   * The partial flag wins over the prepayment flag: partial plus cancellation gives partialCancel.
   * Without partial, cancellation with prepayment gives prepaymentCancel, and neither flag set
   * except prepayment gives prepaymentRefund.
   */
  protected OperationType getOperationType(boolean isCancellationMode,
                                           boolean isPartialRefundMode,
                                           boolean isPrepaymentRefund) {
    final OperationType operationType;
    if (isPartialRefundMode) {
      operationType = isCancellationMode
          ? OperationType.partialCancel
          : OperationType.partialRefund;
    } else if (isCancellationMode) {
      operationType = isPrepaymentRefund
          ? OperationType.prepaymentCancel
          : OperationType.cancel;
    } else {
      operationType = isPrepaymentRefund
          ? OperationType.prepaymentRefund
          : OperationType.refund;
    }
    return operationType;
  }
}

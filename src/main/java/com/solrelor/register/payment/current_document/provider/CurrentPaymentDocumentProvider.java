/*
 * Keeps one fixed main payment document and, on demand, an order, final, history or submit-history
 * document, and points currentDocument at whichever mode was selected last. Each
 * setCurrentDocument*Mode call builds a new document from the given data and makes it current.
 * setCurrentDocumentDefaultMode clears and drops the optional documents and falls back to the main
 * one. The is*Mode checks compare currentDocument by reference with each field, so the mode is
 * read from the provider and not from the document itself. The refund document and payment type
 * are stored separately and are not touched by mode changes.
 */
package com.solrelor.register.payment.current_document.provider;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentOrderDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.FinalPaymentDocument;
import com.solrelor.register.payment.current_document.HistoryPaymentDocument;
import com.solrelor.register.payment.current_document.SubmitHistoryPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.util.AppLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurrentPaymentDocumentProvider implements PaymentDocumentProvider {

  private final EventBus eventBus;
  /**
   * Never reassigned; it is both the starting current document and the fallback target of default
   * mode.
   */
  private final CurrentPaymentDocument mainPaymentDocument;

  /**
   * These four stay non-null after their mode is entered until default mode resets them; entering
   * another mode does not clear them, and re-entering the same mode overwrites the old instance
   * without calling clear on it.
   */
  private CurrentOrderDocument currentOrderDocument;
  private FinalPaymentDocument finalPaymentDocument;
  private HistoryPaymentDocument historyPaymentDocument;
  private SubmitHistoryPaymentDocument submitHistoryDocument;

  private CurrentRefundDocument paymentRefundDocument;

  /**
   * Every mode setter and the default reset reassign this; getCurrencyFormatter and clearCurrent
   * act on it.
   */
  private CurrentPaymentDocument currentDocument;

  private PaymentType paymentType;

  public CurrentPaymentDocumentProvider(CurrentPaymentDocument mainPaymentDocument, EventBus eventBus) {
    this.mainPaymentDocument = mainPaymentDocument;
    this.currentDocument = mainPaymentDocument;
    this.paymentRefundDocument = null;
    this.eventBus = eventBus;
  }

  @Override
  public void setCurrentDocumentDefaultMode() {
    // Each optional document is cleared before its reference is dropped, so its data is released
    // even if a caller still holds it.
    if (currentOrderDocument != null) {
      currentOrderDocument.clear();
      currentOrderDocument = null;
    }

    if (finalPaymentDocument != null) {
      finalPaymentDocument.clear();
      finalPaymentDocument = null;
    }

    if (historyPaymentDocument != null) {
      historyPaymentDocument.clear();
      historyPaymentDocument = null;
    }

    if (submitHistoryDocument != null) {
      submitHistoryDocument.clear();
      submitHistoryDocument = null;
    }

    // With the optional fields now null and currentDocument on the main document, the is*Mode
    // checks in this class report false as long as the main document is non-null.
    currentDocument = mainPaymentDocument;
  }

  @Override
  public void setCurrentDocumentFinalMode(Document document) {
    finalPaymentDocument = new FinalPaymentDocument(document);
    currentDocument = finalPaymentDocument;
  }

  @Override
  public void setCurrentDocumentHistoryMode(Document document) {
    historyPaymentDocument = new HistoryPaymentDocument(document);
    currentDocument = historyPaymentDocument;
  }

  @Override
  public void setCurrentDocumentSubmitHistoryMode(Document document, Document refundDocument) {
    // The document number is written to AccountStorage before the document is built;
    // refundDocument must be non-null because its hash is read here.
    AccountStorage.getInstance().setSubmitHistoryDocumentNumber(document.getDocument_number());
    submitHistoryDocument = new SubmitHistoryPaymentDocument(document, refundDocument.getDocument_hash());
    currentDocument = submitHistoryDocument;
  }

  @Override
  public void setCurrentDocumentSubmitHistoryMode(Document document) {
    AccountStorage.getInstance().setSubmitHistoryDocumentNumber(document.getDocument_number());
    // Same as the two-argument overload but with no refund hash.
    submitHistoryDocument = new SubmitHistoryPaymentDocument(document, null);
    currentDocument = submitHistoryDocument;
  }

  @Override
  public CurrencyFormatter getCurrencyFormatter() {
    // Delegates to the current document, so the formatter follows the mode, for example the
    // order's currency while in order mode.
    return getCurrentDocument().getCurrencyFormatter();
  }

  @Override
  public CurrentPaymentDocument getCurrentDocument() {
    return currentDocument;
  }

  @Override
  public CurrentPaymentDocument getMainPaymentDocument() {
    return mainPaymentDocument;
  }

  @Override
  public CurrentRefundDocument getCurrentRefundDocument() {
    return paymentRefundDocument;
  }

  @Override
  public HistoryPaymentDocument getHistoryPaymentDocument() {
    return historyPaymentDocument;
  }

  @Override
  public void setCurrentRefundDocument(CurrentRefundDocument paymentRefundDocument) {
    // The held refund document is cleared before it is replaced; passing null leaves no refund
    // document.
    if (this.paymentRefundDocument != null) {
      this.paymentRefundDocument.clear();
      this.paymentRefundDocument = null;
    }
    this.paymentRefundDocument = paymentRefundDocument;
  }

  @Override
  public void setCurrentDocumentOrderMode(Order order, List<Transaction> transactions, CurrencyFormatter currencyFormatter) {
    // The shared EventBus is handed to the order document.
    currentOrderDocument = new CurrentOrderDocument(
        order,
        transactions,
        eventBus
    );
    currentDocument = currentOrderDocument;
  }

  @Override
  public boolean isOrderMode() {
    // Reference comparison. After order mode then final mode, currentOrderDocument is still set,
    // but this returns false because currentDocument now points at the final document.
    return currentDocument == currentOrderDocument;
  }

  @Override
  public boolean isFinalMode() {
    return currentDocument == finalPaymentDocument;
  }

  @Override
  public boolean isHistoryMode() {
    return currentDocument == historyPaymentDocument;
  }

  @Override
  public boolean isSubmitHistoryMode() {
    return currentDocument == submitHistoryDocument;
  }

  @Override
  public void setPaymentType(PaymentType paymentType) {
    AppLogger.log("setPaymentType = " + paymentType);
    this.paymentType = paymentType;
  }

  @Override
  public PaymentType getPaymentType() {
    return paymentType;
  }

  @Override
  public void clearCurrent() {
    // Clears the contents only; the mode and the stored references stay as they are.
    if (currentDocument != null) {
      currentDocument.clear();
    }
  }
}

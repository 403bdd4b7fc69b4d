/*
 * Contract for a holder that switches the active payment document between a main document and
 * order, final, history and submit-history modes, reports which mode is active, and keeps a refund
 * document and a payment type alongside. Mode setters choose the active document,
 * getCurrentDocument returns it, and the is*Mode methods tell callers which one it is.
 */
package com.solrelor.register.payment.current_document.provider;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;

import java.util.List;

public interface PaymentDocumentProvider {
  CurrentPaymentDocument getCurrentDocument();

  CurrentPaymentDocument getMainPaymentDocument();

  CurrentPaymentDocument getHistoryPaymentDocument();

  CurrentRefundDocument getCurrentRefundDocument();

  void setCurrentDocumentDefaultMode();

  void setCurrentDocumentFinalMode(Document document);

  void setCurrentDocumentHistoryMode(Document document);

  /**
   * The overload without refundDocument enters the same mode without a refund document hash.
   */
  void setCurrentDocumentSubmitHistoryMode(Document document, Document refundDocument);

  void setCurrentDocumentSubmitHistoryMode(Document document);

  /**
   * Replaces the held refund document; the implementation clears the previous one first.
   */
  void setCurrentRefundDocument(CurrentRefundDocument currentRefundDocument);

  void setCurrentDocumentOrderMode(Order order,
                                   List<Transaction> transactions,
                                   CurrencyFormatter currencyFormatter);

  boolean isOrderMode();

  boolean isFinalMode();

  boolean isHistoryMode();

  boolean isSubmitHistoryMode();

  void setPaymentType(PaymentType paymentType);

  PaymentType getPaymentType();

  CurrencyFormatter getCurrencyFormatter();

  /**
   * Clears the active document's contents without changing the mode.
   */
  void clearCurrent();
}

/*
 * Contract for a refund being prepared. It exposes the refund's number and currency, the parent
 * payment data, items, amounts and operation type, and handles the pending saved Document and the
 * success callback. The default methods do not skip fiscalization, mark no prepayment refund, give
 * no order document number, and show the same wrapper as the refund itself. The static helpers
 * build a detached copy of a transaction under a fixed placeholder document number.
 */
package com.solrelor.register.payment.refund;

import android.util.Pair;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.ui.presenters.bill.refund.RefundResultListener;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.List;

public interface CurrentRefundDocument {

  String documentNumber();

  void clear();

  void resetDocumentNumber();

  Currency getCurrency();

  CurrencyFormatter getCurrencyFormatter();

  PaymentType getParentPaymentType();

  long getInitDocumentHash();

  List<Purchase> getPurchaseList();

  OperationType getOperationType();

  SpecialTaxationType getSpecialTaxationType();

  double getTotalRemoveAmount();

  ParentRefundWrapper getParentRefundWrapper();

  /**
   * Implementations can override this to show a different wrapper in the detail view than the one
   * used for the refund.
   */
  default ParentRefundWrapper getParentRefundWrapperForShowDetail() {
    return getParentRefundWrapper();
  }

  Pair<String, String> getAddDetail();

  Document getParentDocumentForRefund();

  String getPaymentAddress();

  boolean isEditable();

  void removePendingDocumentData();

  void declinePendingDocumentData();

  boolean isPendingDocumentExists();

  Document getPendingDocument();

  /**
   * Subclasses return true to bypass fiscalization; by default it is not skipped.
   */
  default boolean skipFiscalization() {
    return false;
  }

  default boolean isPrepaymentRefund() {
    return false;
  }

  /**
   * Called with the saved refund document once the refund completes; implementations may receive a
   * null listener.
   */
  void onRefundSuccess(Document refundSuccessDocument,
                       RefundResultListener refundResultListener);

  default String getOrderDocumentNumber() {
    return null;
  }

  /**
   * Fixed placeholder number that createFrom uses for both the transaction id and its
   * document_number.
   */
  static String getTempDocument() {
    return "00000001";
  }

  /**
   * Copies a transaction into a new one that belongs to no saved document: document_hash -1, empty
   * date-time and the placeholder number. Its id is generated from the placeholder number plus
   * product id, price, modifier id and marking tag, so two source transactions that match on these
   * get the same id. The timestamp is taken at copy time and the VAT value goes into stnds.
   */
  static Transaction createFrom(Transaction transaction4Cancel) {
    return new Transaction.Builder()
        .id(HashCodeHelper.generateTransactionUniqueId(
            getTempDocument(),
            transaction4Cancel.getProduct_id(),
            transaction4Cancel.getPrice(),
            transaction4Cancel.getModifier_id(),
            transaction4Cancel.getMarking_tag()))
        .document_hash(-1L)
        .container("")
        .document_number(getTempDocument())
        .document_date_time("")
        .product_id(transaction4Cancel.getProduct_id())
        .product_name(transaction4Cancel.getProduct_name())
        .count(transaction4Cancel.getCount())
        .stnds(transaction4Cancel.getVat())
        .initialPrice(transaction4Cancel.getInitial_price())
        .price(transaction4Cancel.getPrice())
        .measureId(transaction4Cancel.getMeasureId())
        .timestamp(HashCodeHelper.getCurrentTimestamp())
        .container(transaction4Cancel.getContainer())
        .mBalance(transaction4Cancel.getBalance())
        .prepaymentPrice(transaction4Cancel.getPrepayment_price())
        .currency_id(transaction4Cancel.getCurrency_id())
        .modifier_id(transaction4Cancel.getModifier_id())
        .product_type(transaction4Cancel.getProduct_type())
        .marking_tag(transaction4Cancel.getMarking_tag())
        .marking_type(transaction4Cancel.getMarking_type())
        .marking_raw(transaction4Cancel.getMarking_raw())
        .sppr_id(transaction4Cancel.getSppr_id())
        .ignorePrepaymentPrice(transaction4Cancel.isIgnorePrepaymentPrice())
        .sortNumber(transaction4Cancel.getSort_number())
        .taxType(transaction4Cancel.getTax_type())
        .estimatedMarkingType(transaction4Cancel.getEstimated_marking_type())
        .build();
  }
}

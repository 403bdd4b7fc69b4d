/*
 * Contract for a refund document being built. It holds an operation type and refund info, exposes
 * the remove amount, parent payment type and payment address taken from them, and manages a
 * document number and a temporary document. The temporary document can be checked for, promoted to
 * pending, or removed. Its static helpers copy a transaction into a temporary one tied to a fixed
 * temporary document number, so staged line items all share that number.
 */
package com.solrelor.register.payment.current_document;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.DocumentRefundInfo;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.sync.HashCodeHelper;

public interface CurrentPaymentRefundDocument {

    void reset(boolean onClear);

    OperationType getOperationType();

    void setOperationType(OperationType operationType);

    DocumentRefundInfo getRefundInfo();

    void setDocumentRefundInfo(DocumentRefundInfo documentRefundInfo);

    double getTotalRemoveAmount();

    PaymentType getParentPaymentType();

    String getPaymentAddress();

    String documentNumber();

    void resetDocumentNumber();

    Document getTemporaryDocument();

    boolean isTemporaryDocumentExists();

    boolean isTemporaryDocumentExists(String document_number);

    Document changeTemporaryStatusToPending();

    void removeTemporaryData();

    /**
     * Every temporary transaction shares this document number. createFrom uses it both as the
     * stored number and as an input to the id hash, so changing it changes the ids of all staged
     * transactions.
     */
    static String getTempDocument() {
        return "00000001";
    }

    /**
     * Builds a new Transaction from entity, copying its product, count, VAT, pricing, measure,
     * balance, currency, modifier, marking and prepayment fields. It then gives the copy the
     * temporary document number, an empty date, a zero document hash and a fresh timestamp. The id
     * hashes the temporary number with product id, price, modifier id and marking tag, so two
     * entities that match in those four values get the same id.
     */
    static Transaction createFrom(Transaction entity) {
        return new Transaction.Builder()
                .id(HashCodeHelper.generateTransactionUniqueId(
                        getTempDocument(),
                        entity.getProduct_id(),
                        entity.getPrice(),
                        entity.getModifier_id(),
                        entity.getMarking_tag()
                ))
                .document_hash(0L)
                .container("")
                .document_number(getTempDocument())
                .document_date_time("")
                .product_id(entity.getProduct_id())
                .product_name(entity.getProduct_name())
                .count(entity.getCount())
                .stnds(entity.getVat())
                .initialPrice(entity.getInitial_price())
                .price(entity.getPrice())
                .measureId(entity.getMeasureId())
                .timestamp(HashCodeHelper.getCurrentTimestamp())
                .measureId(entity.getMeasureId())
                .container(entity.getContainer())
                .mBalance(entity.getBalance())
                .prepaymentPrice(entity.getPrepayment_price())
                .currency_id(entity.getCurrency_id())
                .modifier_id(entity.getModifier_id())
                .product_type(entity.getProduct_type())
                .marking_tag(entity.getMarking_tag())
                .marking_type(entity.getMarking_type())
                .sppr_id(entity.getSppr_id())
                .ignorePrepaymentPrice(entity.isIgnorePrepaymentPrice())
                .build();
    }
}

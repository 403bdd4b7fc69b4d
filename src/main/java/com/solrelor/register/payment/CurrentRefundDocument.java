/*
 * Eagerly created singleton that holds the state of the refund in progress: the refund info, the
 * operation type and, through BasePaymentDocument, the shared document number. Setting new refund
 * info or calling reset clears the document number. The getters fall back to defaults when no info
 * is set. createFrom copies a source transaction into a new Transaction for the refund.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.DocumentRefundInfo;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.sync.HashCodeHelper;

public class CurrentRefundDocument extends BasePaymentDocument {

    /**
     * The instance is built when the class loads. The private constructor still runs the base
     * constructor, which clears the stored document number in AccountStorage.
     */
    private static final CurrentRefundDocument instance = new CurrentRefundDocument();

    public static CurrentRefundDocument getInstance() {
        return instance;
    }

    private DocumentRefundInfo documentRefundInfo;
    private OperationType operationType;

    private CurrentRefundDocument() {

    }

    private static String getTempDocument() {
        return "00000001";
    }

    /**
     * Clears the refund info and the shared document number; the operation type is kept.
     */
    public void reset(boolean withSuccess) {
        this.documentRefundInfo = null;
        super.reset();
    }

    public static Transaction createFrom(Transaction src) {
        // The id is derived from the fixed number "00000001" together with the product, price,
        // modifier and marking tag. The copy has document hash 0 and an empty date. container is
        // set twice, so the later src.getContainer() value replaces the empty string; measureId is
        // also set twice, with the same value.
        Transaction.Builder builder = new Transaction.Builder()
                .id(HashCodeHelper.generateTransactionUniqueId(CurrentRefundDocument.getTempDocument(), src.getProduct_id(),
                        src.getPrice(), src.getModifier_id(),
                        src.getMarking_tag()))
                .document_hash(0L)
                .container("")
                .document_number(CurrentRefundDocument.getTempDocument())
                .document_date_time("")
                .product_id(src.getProduct_id())
                .product_name(src.getProduct_name())
                .count(src.getCount())
                .stnds(src.getVat())
                .initialPrice(src.getInitial_price())
                .price(src.getPrice())
                .measureId(src.getMeasureId())
                .timestamp(HashCodeHelper.getCurrentTimestamp())
                .measureId(src.getMeasureId())
                .container(src.getContainer())
                .mBalance(src.getBalance())
                .prepaymentPrice(src.getPrepayment_price())
                .currency_id(src.getCurrency_id())
                .modifier_id(src.getModifier_id())
                .product_type(src.getProduct_type())
                .marking_tag(src.getMarking_tag())
                .marking_type(src.getMarking_type())
                .sppr_id(src.getSppr_id())
                .ignorePrepaymentPrice(src.isIgnorePrepaymentPrice());

        return builder.build();
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setDocumentRefundInfo(DocumentRefundInfo documentRefundInfo) {
        // The document number is reset first, so each new refund starts without a leftover draft
        // number.
        super.reset();
        this.documentRefundInfo = documentRefundInfo;
    }

    public DocumentRefundInfo getRefundInfo() {
        return this.documentRefundInfo;
    }

    /**
     * With no refund info this reports 0, and getParentDocument returns null.
     */
    public double getTotalRemoveAmount() {
        return this.documentRefundInfo == null ? 0 : this.documentRefundInfo.getTotalRemoveAmount();
    }

    public Document getParentDocument() {
        return this.documentRefundInfo == null ? null : this.documentRefundInfo.getParentDocument();
    }

    public PaymentType getParentPaymentType() {
        // Without refund info, CARD is reported as the parent payment type.
        return this.documentRefundInfo != null ? this.documentRefundInfo.getParentPaymentType() : PaymentType.CARD;
    }

}

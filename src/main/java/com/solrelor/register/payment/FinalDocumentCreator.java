/*
 * Builds and saves the final document that completes a prepayment sale. Cashier, store, taxation,
 * currency and other identity fields are copied from the first prepayment document held by the
 * current FinalPaymentDocument. createDocument produces the new Document, saveClient moves the
 * client record across, and saveDocumentAndTransactions links the first document to the new one
 * after the base save.
 */
package com.solrelor.register.payment;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.FinalPaymentDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import java.util.Date;

public class FinalDocumentCreator extends DocumentCreator {

    /**
     * Read once in the constructor and used by all three overrides, so it must be non-null.
     */
    final Document firstPrepaymentDocument;

    protected FinalDocumentCreator(DocumentCreator.Builder builder) {
        super(builder);
        // The builder's current document must be a FinalPaymentDocument, or this cast throws
        // ClassCastException.
        this.firstPrepaymentDocument = ((FinalPaymentDocument) getCurrentDocument())
                .getFirstPrepaymentDocument();
    }

    @Override
    Document createDocument() {
        String documentNumber = getCurrentDocument().documentNumber();
        Date documentDateTime = getDocumentDateTime();

        String documentDateTimeString = ServerTimeUtil.convertDateTime(documentDateTime);
        // The hash is built from the document number and the same formatted date-time string
        // stored in document_date_time.
        long document_hash = HashCodeHelper.generateDocumentUniqueId(documentNumber, documentDateTimeString);

        // When the first document has the PREPAYMENT_100 property, the pay type comes from
        // AppPreferences.prepaymentPayType() and the deposit is forced to 0. Otherwise the current
        // pay type and deposit are used.
        boolean full_payment_mode = firstPrepaymentDocument.getPaymentTypeProperty() == PaymentProperty.PREPAYMENT_100;
        PayType payType = full_payment_mode ? AppPreferences.prepaymentPayType() : getPayType();

        AppLogger.log("pay_type = " + payType);
        return new Document.Builder()
                .document_number(documentNumber)
                .first_document_hash(firstPrepaymentDocument.getDocument_hash())
                .document_date_time(documentDateTimeString)
                .document_date_time_long(documentDateTime.getTime())
                .document_hash(document_hash)
                .parent_document_hash(0L)
                .operation_id_remote(OperationType.payment.getRemoteId())
                .operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(documentDateTime))
                .time(ServerTimeUtil.convertTime(documentDateTime))
                .payType(payType.getId())
                .deposit(full_payment_mode ? 0 : getDeposit())
                .remind(false)
                .returnedDate(0L)
                .login(firstPrepaymentDocument.getLogin())
                .username(firstPrepaymentDocument.getUsername())
                .user_personal_id(firstPrepaymentDocument.getUser_personal_id())
                .store_id(firstPrepaymentDocument.getStore_id())
                .timestamp(0L)
                .msutId(0L)
                .ibox_id(firstPrepaymentDocument.getIbox_id())
                .taxation(firstPrepaymentDocument.getTaxation())
                .payment_property_type(getPaymentProperty().getCode())
                .prepayment_amount(getPrepaymentAmount())
                .currency_id(firstPrepaymentDocument.getCurrency_id())
                .client_email(getClientEmail())
                .mz_id(firstPrepaymentDocument.getMz_id())
                .payment_status(getPaymentStatus().getCode())
                .source_id(Source.KASSA.name())
                .tax_type(getCurrentDocument().getSpecialTaxationType().getCode())
                .receipt_phone(getReceiptPhone())
                .server_payment_place("")
                .add_detail_name(getAddDetailName())
                .add_detail_value(getAddDetailValue())
                .build();
    }

    /**
     * Looks up the client saved for the first prepayment document, rewrites its document hash to
     * the new document and stores it with insertOrReplace. When the first document has no client
     * record, nothing is saved.
     */
    @Override
    void saveClient(Document document) {
        DocumentClient documentClient = DocumentClient.getByDocumentHash(firstPrepaymentDocument.getDocument_hash());
        if (documentClient != null) {
            documentClient.setDocument_hash(document.getDocument_hash());
            documentClient.insertOrReplace();
        }
    }

    @Override
    Document saveDocumentAndTransactions() {
        Document document = super.saveDocumentAndTransactions();

        // Runs only after the base save because it needs the new document's hash. The timestamp
        // rule matches DocumentUpdater.declineDocument: a non-zero value becomes 1 and zero stays
        // 0.
        firstPrepaymentDocument.setSecond_document_hash(document.getDocument_hash());
        if (firstPrepaymentDocument.getTimestamp() != 0L) {
            firstPrepaymentDocument.setTimestamp(1L);
        }
        firstPrepaymentDocument.update();
        return document;
    }
}

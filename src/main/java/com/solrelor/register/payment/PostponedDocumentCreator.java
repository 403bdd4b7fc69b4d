/*
 * Creates and saves postponed payment documents. Each document gets a number from the postponed
 * sequence and POSTPONED status, and its lines are stored with ids generated from that number.
 * saveDocumentAndTransactions builds the document, checks its number against stored documents,
 * inserts it, then saves lines, client and crypto transaction. It is built directly from a current
 * payment document rather than from a builder.
 */
package com.solrelor.register.payment;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import java.util.Date;
import java.util.List;

public class PostponedDocumentCreator extends DocumentCreator {

    final CurrentPaymentDocument postponedDocument;

    protected PostponedDocumentCreator(final CurrentPaymentDocument currentPaymentDocument) {
        super();
        postponedDocument = currentPaymentDocument;
        // Sets the inherited transactionList that saveDocumentAndTransactions later hands to
        // saveTransactions. The order id for the lines is read from the postponed document at save
        // time instead.
        transactionList = currentPaymentDocument.getList();
    }

    @Override
    Document createDocument() {
        // The number comes from the postponed numbering, not from the current document's own
        // number.
        final String documentNumber = Documents.getNewPostponedDocumentNumber();
        final Date documentDateTime = getDocumentDateTime();
        final String documentDateTimeString = ServerTimeUtil.convertDateTime(documentDateTime);
        final long documentHash = HashCodeHelper.generateDocumentUniqueId(documentNumber, documentDateTimeString);
        final OperationType operationType = getOperationType();
        final Staff staff = getStaff();
        final Document.Builder builder = new Document.Builder();
        // No pay type, deposit or prepayment amount is set here. The payment property is the last
        // one saved in printer storage.
        return builder
                .document_number(documentNumber)
                .document_date_time(documentDateTimeString)
                .document_date_time_long(documentDateTime.getTime())
                .document_hash(documentHash)
                .parent_document_hash(0)
                .operation_id_remote(operationType.getRemoteId())
                .operation_id_local(operationType.getLocalId())
                .date(ServerTimeUtil.convertDate(documentDateTime))
                .time(ServerTimeUtil.convertTime(documentDateTime))
                .remind(false)
                .login(staff.getLogin())
                .username(staff.getUsername())
                .user_personal_id(staff.getPersonal_id())
                .store_id(getStoreId())
                .timestamp(0L)
                .msutId(0)
                .currency_id(getCurrencyId())
                .client_email(postponedDocument.getClientEmail())
                .receipt_phone(postponedDocument.getReceiptPhone())
                .payment_status(PaymentStatus.POSTPONED.getCode())
                .taxation(getTaxationCode())
                .ibox_id(IboxAccountStorage.getInstance().getIboxId())
                .source_id(Source.KASSA.name())
                .tax_type(postponedDocument.getSpecialTaxationType().getCode())
                .server_payment_place("")
                .payment_property_type(PrinterStorage.getInstance().getLastPaymentProperty())
                .add_detail_name(getAddDetailName())
                .add_detail_value(getAddDetailValue())
                .build();
    }

    @Override
    Document saveDocumentAndTransactions() {
        final Document document = createDocument();
        // A duplicate number is logged and nothing is saved: the lines' ids come from the number,
        // so saving them would take over the stored document's lines for this uninserted one.
        if (Documents.getByDocumentNumber(document.getDocument_number()) != null) {
            AppLogger.error("Попытка добавить документ с существующим номером");
            return document;
        } else {
            document.insertOrReplace();
        }
        // Lines, client and crypto transaction are saved only after the document row has been
        // inserted.
        saveTransactions(document, transactionList);
        saveClient(document);
        saveCryptoTransaction(document);
        return document;
    }

    @Override
    protected void saveTransactions(final Document document, final List<Transaction> transactions) {
        // Each line id is generated from the document number, product, price, modifier and marking
        // tag. The prepayment price replaces the price whenever Double.compare finds it not equal
        // to 0.0, and -0.0 also counts as set. For example, price 150.0 with prepayment 50.0 uses
        // 50.0, while prepayment 0.0 uses 150.0.
        for (Transaction transaction : transactions) {
            transaction.setId(HashCodeHelper.generateTransactionUniqueId(
                    document.getDocument_number(),
                    transaction.getProduct_id(),
                    Double.compare(transaction.getPrepayment_price(), 0.0) != 0 ? transaction.getPrepayment_price() : transaction.getPrice(),
                    transaction.getModifier_id(),
                    transaction.getMarking_tag()));
            // Each line copies the document's hash, number, timestamp and date-time, plus the
            // postponed document's order id, before insertOrReplace.
            transaction.setDocument_hash(document.getDocument_hash());
            transaction.setDocument_number(document.getDocument_number());
            transaction.setTimestamp(document.getTimestamp());
            transaction.setDocument_date_time(document.getDocument_date_time());
            transaction.setOrder_id(postponedDocument.getOrderId());
            transaction.insertOrReplace();
        }
    }

    @Override
    protected String getAddDetailName() {
        return "";
    }

    @Override
    protected String getAddDetailValue() {
        return "";
    }
}

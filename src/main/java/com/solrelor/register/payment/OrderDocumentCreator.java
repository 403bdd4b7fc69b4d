/*
 * Builds and saves payment documents for an order. The document's fields come from the order and
 * the current document, and the pay type and deposit are chosen by the order's payment status.
 * After a save whose status is SUCCESS, OrderUpdater marks the order as issued.
 */
package com.solrelor.register.payment;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.payment.current_document.CurrentOrderDocument;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;

import java.util.Date;

public class OrderDocumentCreator extends DocumentCreator {

    final Order order;
    private final IOrdersRepository ordersRepository = OrdersRepository.getInstance();

    /**
     * The current document from the builder must be a CurrentOrderDocument; any other type makes
     * the cast throw ClassCastException during construction.
     */
    protected OrderDocumentCreator(final DocumentCreator.Builder builder) {
        super(builder);
        order = ((CurrentOrderDocument) getCurrentDocument()).getOrder();
    }

    @Override
    Document createDocument() {
        final String documentNumber = getCurrentDocument().documentNumber();
        // A single Date feeds the date-time string, the long value, and the separate date and time
        // fields, so they all describe the same instant. The string and the number together
        // generate the hash.
        final Date documentDateTime = getDocumentDateTime();
        final String documentDateTimeString = ServerTimeUtil.convertDateTime(documentDateTime);
        final long documentHash = HashCodeHelper.generateDocumentUniqueId(documentNumber, documentDateTimeString);
        final Staff staff = getStaff();
        final Document.Builder documentBuilder = new Document.Builder();

        final OrderPaymentStatus orderPaymentType = order.getPaymentType();
        AppLogger.log("orderPaymentType = " + orderPaymentType);
        // A PREPAID_FULL order takes the pay type configured for prepayment instead of the one
        // chosen for this payment, and the deposit set further down is 0.0 for it. Every other
        // status keeps the chosen pay type and the current deposit.
        final PayType orderPayType = orderPaymentType == OrderPaymentStatus.PREPAID_FULL ? AppPreferences.prepaymentPayType() : getPayType();
        AppLogger.log("order Pay Type = " + orderPayType);

        // mz_id stores the order id as a string. first_document_hash is -8 for any order status
        // except UNPAID, which gets 0.
        return documentBuilder
                .document_number(documentNumber)
                .document_date_time(documentDateTimeString)
                .document_date_time_long(documentDateTime.getTime())
                .document_hash(documentHash)
                .parent_document_hash(0)
                .operation_id_remote(OperationType.payment.getRemoteId())
                .operation_id_local(OperationType.payment.getLocalId())
                .date(ServerTimeUtil.convertDate(documentDateTime))
                .time(ServerTimeUtil.convertTime(documentDateTime))
                .payType(orderPayType.getId())
                .deposit(orderPaymentType == OrderPaymentStatus.PREPAID_FULL ? 0.0 : getDeposit())
                .remind(false)
                .returnedDate(0L)
                .login(staff.getLogin())
                .username(staff.getUsername())
                .user_personal_id(staff.getPersonal_id())
                .store_id(getStoreId())
                .timestamp(0L)
                .msutId(0)
                .currency_id(getCurrentDocument().getCurrency().getId())
                .client_email(getClientEmail())
                .mz_id(String.valueOf(order.getId()))
                .payment_status(getPaymentStatus().getCode())
                .payment_property_type(getPaymentProperty().getCode())
                .prepayment_amount(getPrepaymentAmount())
                .first_document_hash(orderPaymentType != OrderPaymentStatus.UNPAID ? -8L : 0L)
                .ibox_id(IboxAccountStorage.getIboxId())
                .taxation(getTaxationCode())
                .source_id(Source.KASSA.name())
                .tax_type(getCurrentDocument().getSpecialTaxationType().getCode())
                .receipt_phone(getReceiptPhone())
                .server_payment_place("")
                .add_detail_name(getAddDetailName())
                .add_detail_value(getAddDetailValue())
                .build();
    }

    @Override
    Document saveDocumentAndTransactions() {
        // The base class saves the document and its lines first. Only a SUCCESS status then moves
        // the order to issued, and OrderUpdater checks that status again itself.
        final Document document = super.saveDocumentAndTransactions();
        if (document.getPaymentStatus() == PaymentStatus.SUCCESS) {
            new OrderUpdater(document).updateOrderIfExists();
        }
        return document;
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

/*
 * Converts order, staff and transaction data from the server into local records, and local orders
 * and dates back into outgoing request data and strings. Delivery times travel as text in the
 * pattern yyyy-MM-dd HH:mm:ss and are stored as epoch milliseconds, with parsing and formatting
 * both in the default locale and time zone. Transaction building filters input rows, derives ids
 * through HashCodeHelper and decodes marking bodies through the injected MarkingDecoderHelper.
 * Formatting, parsing and decoding failures are logged and replaced by fallback values instead of
 * being thrown.
 */
package com.solrelor.register.components.repositories.orders.map;

import com.solrelor.register.components.enums.AppColor;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.objects.orders.OrderContractor;
import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.network.requests.orders.AbortOrderRequest;
import com.solrelor.register.sync.HashCodeHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.PhoneFormatter;
import com.privevex.common.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersDataMap implements IOrdersDataMap {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DELIVERY_DATE_TIME_PATTERN = "yyyy-MM-dd' 'HH:mm:ss";
    /**
     * Order status value that drops a row in createTransactions; the comparison is case-sensitive.
     */
    private static final String ORDER_REJECT_STATUS = "rejection";
    private final MarkingDecoderHelper markingDecoderHelper;

    public OrdersDataMap(MarkingDecoderHelper markingDecoderHelper) {
        this.markingDecoderHelper = markingDecoderHelper;
    }

    @Override
    public Order createOrderFromRemote(ListOrderTO order, double orderPrice) {
        // The prepayment amount comes from the orderPrice argument, not from the remote order, and
        // every created order starts with the fiscal-denied status ALLOWED whatever the remote
        // data says; the delivery text becomes epoch milliseconds, or 0 when it does not match the
        // pattern.
        return new Order.Builder()
                .id(order.getId())
                .storeId(order.getStoreId())
                .staffId(order.getStaffId())
                .documentNumber(order.getDocumentNumber())
                .documentDate(order.getDocumentDate())
                .documentTime(order.getDocumentTime())
                .documentDateTimeLong(order.getDocumentDateTimeLong())
                .timestamp(order.getTimestamp())
                .orderPaymentStatusId(order.getOrderPaymentStatusId())
                .orderProcessingStatusId(order.getOrderProcessingStatusId())
                .orderDeliveryTypeId(order.getOrderDeliveryTypeId())
                .fiscalDeniedStatus(OrderFiscalDeniedStatus.ALLOWED.getId())
                .deliveryAddress(order.getDeliveryAddress())
                .deliveryDateTime(parseDeliveryDateTime(order.getDeliveryDateTime()))
                .orderDescription(order.getOrderDescription())
                .type(order.getType())
                .prepaymentAmount(orderPrice)
                .currencyId(order.getCurrencyId())
                .contractorEmail(order.getContractorEmail())
                .contractorName(order.getContractorName())
                .contractorPhone(order.getContractorPhone())
                .refundReason(order.getRefundReason())
                .build();
    }

    @Override
    public Staff mapStaffToToStaff(StaffTO staffTO) {
        // The hash is left empty and the colour is drawn at random on each call, so mapping the
        // same staff twice can give different colours; the PIN check flag is set to true.
        return new Staff.Builder()
                .id(staffTO.getId())
                .login(staffTO.getLogin())
                .username(staffTO.getUsername())
                .password(staffTO.getPassword())
                .personal_id(staffTO.getPersonal_id())
                .hash("")
                .color_id(AppColor.getRandom().getCode())
                .isPinCodeChecked(true)
                .build();
    }

    @Override
    public String mapDeliveryDate(Date deliveryDate) {
        String deliveryDateString;
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe; the default time zone is used, so one instant can give different
            // strings on devices in different zones.
            final SimpleDateFormat dateFormat = new SimpleDateFormat(DELIVERY_DATE_TIME_PATTERN, Locale.getDefault());
            deliveryDateString = dateFormat.format(deliveryDate);
        } catch (Exception ex) {
            AppLogger.error(ex + getClass().getCanonicalName());
            // Any failure, such as a null date, yields this all-zero placeholder in the same
            // layout instead of an exception.
            deliveryDateString = "0000-00-00 00:00:00";
        }
        return deliveryDateString;
    }

    @Override
    public List<Transaction> createTransactions(String documentNumber, List<TransactionInputTO> transactions, long documentTime) {
        final List<Transaction> trasactionList = new ArrayList<>();
        for (TransactionInputTO trans : transactions) {
            // A row is kept only when needParseTransaction() is true and its order status is not
            // "rejection", so the result can be shorter than the input or empty.
            if (trans.needParseTransaction() && !trans.getOrderStatus().equals(ORDER_REJECT_STATUS)) {
                // 0 when the row has no level-3 modifier; the same value feeds both the id hash
                // and modifier_id.
                long modifiersLevel3 = getModifierId(trans);

                trasactionList.add(new Transaction.Builder()
                        .id(HashCodeHelper.generateTransactionUniqueId(documentNumber, trans.getProduct_id(), trans.getActualPrice(), modifiersLevel3, trans.getMarkingBody()))
                        .document_hash(HashCodeHelper.generateDocumentUniqueId(documentNumber, trans.getDocumentDateTime()))
                        .container(trans.getContainer())
                        .document_number(documentNumber)
                        .document_date_time(trans.getDocumentDateTime())
                        .product_id(trans.getProduct_id())
                        .count(trans.getCount())
                        .stnds(Double.valueOf(trans.getVat()))
                        .initialPrice(trans.getInitialPrice())
                        .price(trans.getActualPrice())
                        .product_name(trans.getProduct_name())
                        .timestamp(Long.valueOf(trans.getTimestamp()))
                        .measureId(trans.getMeasureId())
                        .currency_id(trans.getCurrency_id())
                        .modifier_id(modifiersLevel3)
                        .prepaymentPrice(trans.getPrepaymentPrice())
                        .product_type(trans.getType())
                        .marking_tag(getMarkingBody(trans))
                        .marking_type(trans.getMarkingType())
                        .marking_raw(trans.getMarkingRaw())
                        .sppr_id(trans.getSpprId())
                        .orderId(trans.getOrderId())
                        .sortNumber(trans.getSortNumber())
                        .taxType(trans.getTaxType())
                        .build());
            }
        }
        return trasactionList;
    }

    @Override
    public OrderOutputTO mapOrderToUpdateRequestInfo(Order order) {
        // A stored delivery time of 0, the parse fallback, formats as the epoch instant in the
        // local time zone, not as the zero placeholder.
        String deliveryDate = mapDeliveryDate(new Date(order.getDelivery_date_time_long()));
        return new OrderOutputTO(
                order.getId(),
                deliveryDate,
                order.getOrder_description(),
                order.getDelivery_address(),
                new OrderContractor(
                        order.getContractor_name(),
                        PhoneFormatter.formatByMask(order.getContractor_phone(),
                                SettingProvider.getPhoneMask()),
                        order.getContractor_email())
        );
    }

    @Override
    public AbortOrderRequest createAbortOrder(String orderDescription) {
        // Aborting always sends the REJECTED processing status id together with the caller's
        // description.
        return new AbortOrderRequest(OrderProcessingStatus.REJECTED.getId(), orderDescription);
    }


    @Override
    public String mapDateToSearchPeriodDate(Date periodDate) {
        // Keeps only the calendar day in the default time zone; the time of day is dropped.
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(periodDate);
    }

    private long getModifierId(TransactionInputTO trans) {
        long modifiersLevel3 = 0L;
        if (trans.getModifiers() != null && !trans.getModifiers().getModifiersForLevel3().isEmpty()) {
            // Takes the first map in the level-3 list and the first key its iterator returns; any
            // further modifiers on the row are ignored.
            modifiersLevel3 = trans.getModifiers().getModifiersForLevel3().get(0).keySet().iterator().next();
        }
        return modifiersLevel3;
    }

    private String getMarkingBody(TransactionInputTO trans) {
        String markingBody = trans.getMarkingBody();
        // Three outcomes: a null body on a marked product becomes an empty string, a null body
        // with WITHOUT_MARK stays null, and a body that passes the check below is decoded.
        if (markingBody == null && trans.getMarkingType() != (MarkingProductType.WITHOUT_MARK.value())) {
            markingBody = "";
        } else {
            markingBody = trans.getMarkingBody();
        }
        if (Util.isNotNullAndNotEmpty(markingBody)){
            try {
                // The decoder is chosen by marking type and given the raw body again; a decoding
                // failure is logged and leaves an empty tag instead of failing the whole
                // transaction list.
                markingBody = markingDecoderHelper.provideMarkingDecoder(trans.getMarkingType(), trans.getMarkingBody()).getMarkingData();
            } catch (Exception e) {
                AppLogger.error(e + getClass().getCanonicalName());
                markingBody = "";
            }
        }
        return markingBody;
    }

    private long parseDeliveryDateTime(String deliveryDateTime) {
        long deliveryDateTimeLong;
        try {
            // Uses the same pattern mapDeliveryDate writes, so its output parses back on the same
            // device; text that does not match throws ParseException and gives 0.
            Date deliveryDate = new SimpleDateFormat(DELIVERY_DATE_TIME_PATTERN, Locale.getDefault())
                    .parse(deliveryDateTime);
            deliveryDateTimeLong = deliveryDate.getTime();
        } catch (ParseException e) {
            AppLogger.error(e + getClass().getCanonicalName());
            deliveryDateTimeLong = 0L;
        }
        return deliveryDateTimeLong;
    }
}

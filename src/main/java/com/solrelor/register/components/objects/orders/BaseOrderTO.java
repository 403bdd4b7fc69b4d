/*
 * Order record read from the back end, with each field bound to its JSON key through Gson's
 * @SerializedName. Most string getters pass the raw value through Util.notEmptyString, while
 * getDeliveryDateTime and getRefundReason return the field as it came. getDocumentDateTimeLong
 * joins the separate document date and time strings and hands them to ServerTimeUtil to get a
 * Date. ListOrderTO extends it with the mdr list, and the constructor is package-private, so
 * instances come from deserialization or from classes in this package.
 */
package com.solrelor.register.components.objects.orders;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * список заказов из back end сервиса
 * <p/>
 */
public class BaseOrderTO {

    @SerializedName("id")
    private long id;

    @SerializedName("type")
    private String type;

    @SerializedName("order_payment")
    private long orderPaymentStatusId;

    @SerializedName("order_status_id")
    private long orderProcessingStatusId;

    @SerializedName("order_delivery_type")
    private long orderDeliveryTypeId;

    /**
     * ID магазина
     */
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("document_number")
    private String documentNumber;

    @SerializedName("document_date")
    private String documentDate;

    @SerializedName("document_time")
    private String documentTime;

    @SerializedName("description")
    private String orderDescription;

    @SerializedName("address")
    private String deliveryAddress;

    @SerializedName("contractor_company_name")
    private String contractorName;

    @SerializedName("contractor_phone")
    private String contractorPhone;
    @SerializedName("date")
    private String changeDate;

    @SerializedName("time")
    private String changeTime;

    /**
     * Starts as an empty list, so an order whose JSON has no transactions key still returns a list
     * rather than null when Gson builds it through the no-argument constructor.
     */
    @SerializedName("transactions")
    private List<TransactionInputTO> transactions = new ArrayList<>();

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("currency_id")
    private long currencyId;

    @SerializedName("datep")
    private String deliveryDateTime;

    @SerializedName("contractor_company_email")
    private String contractorEmail;

    @SerializedName("susers_id")
    private long staffId;

    @SerializedName("rejection_reason")
    private String refundReason;

    /**
     * Package-private no-argument constructor, reachable by Gson and by subclasses in this package
     * such as ListOrderTO.
     */
    BaseOrderTO() {
    }

    public String getOrderDescription() {
        return Util.notEmptyString(orderDescription);
    }

    public String getContractorEmail() {
        return Util.notEmptyString(contractorEmail);
    }

    public String getContractorName() {
        return Util.notEmptyString(contractorName);
    }

    public String getContractorPhone() {
        return Util.notEmptyString(contractorPhone);
    }

    public long getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getDocumentNumber() {
        return Util.notEmptyString(documentNumber);
    }

    public String getDocumentDate() {
        return Util.notEmptyString(documentDate);
    }

    public String getDocumentTime() {
        return Util.notEmptyString(documentTime);
    }

    public String getDeliveryAddress() {
        return Util.notEmptyString(deliveryAddress);
    }

    public String getType() {
        return Util.notEmptyString(type);
    }

    public long getOrderPaymentStatusId() {
        return orderPaymentStatusId;
    }

    public long getOrderProcessingStatusId() {
        return orderProcessingStatusId;
    }

    public long getOrderDeliveryTypeId() {
        return orderDeliveryTypeId;
    }

    public List<TransactionInputTO> getTransactions() {
        return transactions;
    }

    /**
     * Возвращает тип Date, основываясь на полученном дне и времени с сервера
     */
    public Date getDocumentDateTimeLong() {
        // The string is built before the emptiness check; for example documentDate 2018-03-15 and
        // documentTime 13:45:19 give "2018-03-15 13:45:19".
        final String dateTime = documentDate + " " + documentTime;
        // If either part is null or empty the method returns null instead of parsing, so callers
        // must handle a null Date.
        if (TextUtils.isEmpty(documentDate) || TextUtils.isEmpty(documentTime)) {
            return null;
        }
        return ServerTimeUtil.convertDateTime(dateTime);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    /**
     * Unlike most string getters here, returned without Util.notEmptyString, so it is null when
     * the JSON had no such key.
     */
    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public String getRefundReason() {
        return refundReason;
    }
}

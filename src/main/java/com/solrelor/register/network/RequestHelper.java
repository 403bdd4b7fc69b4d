/*
 * Builds REST endpoint addresses by appending fixed path segments, optional ids and query actions
 * to a base address. The base is read from string resources on every call and nothing is cached,
 * so every builder needs a Context.
 */
package com.solrelor.register.network;

import android.content.Context;

import com.solrelor.register.R;

public class RequestHelper {

    protected static String BASE_URL(Context context) {
        // The resource text is concatenated unchanged, so it must end with a separator. For
        // example, GET_TICKET_URL with orderId "42" yields the base followed by v1_ticket.json/42.
        return context.getString(R.string.api_uri);
    }

    public static String GET_TICKET_URL(Context context, String orderId) {
        return BASE_URL(context) + "v1_ticket.json/" + orderId;
    }

    public static String SET_DEVICE_ID(Context context, String deviceId) {
        return BASE_URL(context) + "v1_device.json/" + deviceId;
    }

    public static String GET_SETTINGS(Context context) {
        return BASE_URL(context) + "v1_setting.json/";
    }

    public static String GET_STAFFS(Context context) {
        return BASE_URL(context) + "v1_staff.json";
    }

    public static String GET_STORES(Context context) {
        return BASE_URL(context) + "v1_storage.json";
    }

    public static String GET_MEASURES(Context context) {
        return BASE_URL(context) + "v1_measure.json";
    }

    public static String GET_REMAINS(Context context) {
        return BASE_URL(context) + "v1_remains.json";
    }

    public static String GET_PRODUCTS(Context context) {
        return BASE_URL(context) + "v1_product.json";
    }

    public static String ADD_PRODUCT(Context context) {
        // Yields exactly the same address as GET_PRODUCTS, so the address alone does not tell the
        // two operations apart.
        return BASE_URL(context) + "v1_product.json";
    }

    public static String GET_COMPANY(Context context) {
        return BASE_URL(context) + "v1_sabor.json";
    }

    public static String UPDATE_COMPANY(Context context, int id) {
        return BASE_URL(context) + "v1_sabor.json/" + id;
    }

    public static String ADD_TRANSACTION_BY_PRODUCT(Context context) {
        // The action goes in the query string and no id is added to the path, unlike the
        // transaction update below.
        return BASE_URL(context) + "v1_product.json?action=setTransaction";
    }

    public static String UPDATE_EXT_DATA_TRANSACTION(Context context, long tId) {
        // The transaction id goes into the path and the action into the query string. For example,
        // tId 15 gives v1_transaction.json/15?action=updateExtData.
        return BASE_URL(context) + "v1_transaction.json/" + tId + "?action=updateExtData";
    }

    public static String GET_TRANSACTION_BY_PERIOD(Context context) {
        return BASE_URL(context) + "v1_transaction.json";
    }
}

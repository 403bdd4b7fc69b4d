/*
 * Gson-serialized body for aborting an order, carrying the target status id and a reason text.
 */
package com.solrelor.register.network.requests.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AbortOrderRequest implements Serializable {

    @SerializedName("order_status_id")
    @Expose
    long orderStatusId;

    /**
     * The Java field is named refundReason, but it goes out under the JSON key "rejection_reason".
     */
    @SerializedName("rejection_reason")
    @Expose
    String refundReason;

    public AbortOrderRequest(long orderStatusId, String refundReason) {
        this.orderStatusId = orderStatusId;
        this.refundReason = refundReason;
    }
}

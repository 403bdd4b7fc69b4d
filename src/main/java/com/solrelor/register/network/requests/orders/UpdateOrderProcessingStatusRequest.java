/*
 * Gson-serialized body holding only the new order status id, sent under the key "order_status_id".
 */
package com.solrelor.register.network.requests.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateOrderProcessingStatusRequest implements Serializable {
    @SerializedName("order_status_id")
    @Expose
    private long orderStatusId;

    public UpdateOrderProcessingStatusRequest(long orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    /**
     * Leaves orderStatusId at 0.
     */
    public UpdateOrderProcessingStatusRequest() {
    }
}

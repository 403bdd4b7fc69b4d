/*
 * Outgoing order payload carrying delivery date-time, description, address and client contractor
 * under the JSON keys given by @SerializedName, plus an id set once in the constructor.
 */
package com.solrelor.register.components.objects.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderOutputTO implements Serializable {

    final long id;

    @Expose
    @SerializedName("datep")
    private String deliveryDateTime;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("client")
    private OrderContractor client;

    public OrderOutputTO(final long id, final String dateTime, final String description, final String address, final OrderContractor contractor) {
        this.deliveryDateTime = dateTime;
        this.description = description;
        this.address = address;
        this.client = contractor;
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

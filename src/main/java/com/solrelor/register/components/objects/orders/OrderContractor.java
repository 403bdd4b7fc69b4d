package com.solrelor.register.components.objects.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The client of an order as it is sent back with an order update.
 */
public class OrderContractor implements Serializable {

    @Expose
    @SerializedName("name")
    private final String name;

    @Expose
    @SerializedName("phone")
    private final String phone;

    @Expose
    @SerializedName("email")
    private final String email;

    public OrderContractor(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }
}

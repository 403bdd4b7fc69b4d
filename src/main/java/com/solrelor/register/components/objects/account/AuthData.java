package com.solrelor.register.components.objects.account;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of the ticket answer: the ticket the token is made from.
 */
public class AuthData {

    @SerializedName("ticket")
    protected String ticket;

    public String getTicket() {
        return ticket;
    }
}

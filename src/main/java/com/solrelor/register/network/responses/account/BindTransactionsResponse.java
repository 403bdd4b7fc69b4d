/*
 * Account reply carrying BindTransactionsData, read from the JSON key "update" rather than "data".
 */
package com.solrelor.register.network.responses.account;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.account.BindTransactionsData;
import com.solrelor.register.network.responses.BaseResponse;

public class BindTransactionsResponse extends BaseResponse {

    @SerializedName("update")
    protected BindTransactionsData data;

    public static BindTransactionsResponse createNotAffected() {
        // Built locally with no status, so isSuccessful returns false; only data is filled, from
        // BindTransactionsData.createNotAffected.
        BindTransactionsResponse  response = new BindTransactionsResponse();
        response.data = BindTransactionsData.createNotAffected();
        return response;
    }

    public BindTransactionsData getData() {
        return data;
    }
}

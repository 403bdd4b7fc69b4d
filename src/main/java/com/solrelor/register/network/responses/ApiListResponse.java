/*
 * Gson target for a JSON reply whose data holds a collection of T, next to a status string, an
 * error list and a message. Callers read the items through getCollection, which hides a missing
 * data object.
 */
package com.solrelor.register.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.account.Error;

import java.util.Collections;
import java.util.List;

public class ApiListResponse<T> {

    @SerializedName("data")
    @Expose
    private ApiListData<T> data;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("errors")
    @Expose
    private List<Error> errors;

    @SerializedName("base_id")
    @Expose
    private long baseId;

    @SerializedName("spd_id")
    @Expose
    private long spd_id;

    @SerializedName("message")
    @Expose
    private String errorMessage = "";

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public List<T> getCollection() {
        // A reply without data yields an empty immutable list instead of null, so callers can
        // iterate over it directly.
        if(data == null) return Collections.emptyList();
        return data.getCollection();
    }

    public String getStatus() {
        return status;
    }
}

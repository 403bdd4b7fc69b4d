/*
 * Gson target for a single-object JSON reply: data wraps the T payload in ApiModel, alongside
 * status, two ids, errors and a message. The setters let code build a reply by hand. The two error
 * getters substitute empty values, so callers need no null checks.
 */
package com.solrelor.register.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.account.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApiResponse<T> {

    @Expose
    @SerializedName("data")
    private ApiModel<T> data;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("base_id")
    private long baseId;

    @Expose
    @SerializedName("spd_id")
    private long spdId;

    /**
     * Starts as an empty list, but a JSON null or setErrors(null) can still leave it null, which
     * getErrors covers.
     */
    @Expose
    @SerializedName("errors")
    private List<Error> errors = new ArrayList<>();

    @Expose
    @SerializedName("message")
    private String error_message = "";

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBaseId(long baseId) {
        this.baseId = baseId;
    }

    public void setSpdId(long spdId) {
        this.spdId = spdId;
    }

    public ApiModel<T> getData() {
        return data;
    }

    public void setData(ApiModel<T> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public long getBaseId() {
        return baseId;
    }

    public long getSpdId() {
        return spdId;
    }

    public List<Error> getErrors() {
        return errors == null? Collections.emptyList() : errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public String getErrorMessage() {
        // Returns "" for null, so a reply whose message is JSON null reads the same as one without
        // a message.
        return error_message == null? "" : error_message;
    }

    public void setErrorMessage(String errorMessage) {
        error_message = errorMessage;
    }
}

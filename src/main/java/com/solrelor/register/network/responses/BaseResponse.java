/*
 * Common base for account replies: maps status, message, base_id, spd_id and errors, and
 * subclasses add their own data field. Errors stay a raw JsonElement and become Error objects only
 * on demand, so an unexpected errors shape does not break parsing of the rest of the reply.
 */
package com.solrelor.register.network.responses;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.solrelor.register.components.objects.account.Error;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("base_id")
    public Long accountId;

    @SerializedName("spd_id")
    protected Long spdId;

    @SerializedName("errors")
    public JsonElement errors;

    public String getStatusCode() {
        return status;
    }

    public List<Error> getErrors() {
        if(errors == null) return Collections.emptyList();
        // Only an array is parsed; any other JSON value, such as an object, falls through to the
        // empty list.
        if(errors.isJsonArray()) {
            try {
                // Each call parses again with a new Gson instance; a parse failure is logged and
                // also ends in the empty list.
                Type type = new TypeToken<ArrayList<Error>>(){}.getType();
                return  new Gson().fromJson(errors, type);
            } catch (Exception ex) {
                AppLogger.error("ex = " + ex);
            }
        }
        return Collections.emptyList();
    }

    public Error getFirstError() {
        if(getErrors().isEmpty()) return null;
        return getErrors().get(0);
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getMessage() {
        return message;
    }

    public Long getSpdId() {
        return spdId;
    }
    public void setSpdId(Long spdId) {
        this.spdId = spdId;
    }
    public boolean isSuccessful() {
        // Exact, case-sensitive match on the literal, so a null status gives false.
        return "success".equals(status);
    }
    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}

/*
 * Only the id is read from the answer; a missing id leaves 0.
 */
package com.solrelor.register.network.responses.other;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The log entry the server stored.
 */
public final class UploadDeviceLogResponse {

    @SerializedName("id")
    @Expose
    private long id;

    public long getId() {
        return id;
    }
}

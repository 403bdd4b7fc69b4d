/*
 * Result of a transaction upload as read by Gson: the server's transaction id, a timestamp and the
 * "mz_id" string. Only mzId has a setter, and toString reports the id in a success message.
 */
package com.solrelor.register.components.objects.upload;

import com.google.gson.annotations.SerializedName;

public class TransactionData {
    public long transaction_id;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("mz_id")
    private String mzId;

    public TransactionData() {
    }

    public long getTransaction_id() {
        return transaction_id;
    }

    @Override
    public String toString() {
        return "Upload transaction success: id = " + getTransaction_id();
    }

    public String getMzId() {
        return mzId;
    }

    public void setMzId(String mzId) {
        this.mzId = mzId;
    }
}

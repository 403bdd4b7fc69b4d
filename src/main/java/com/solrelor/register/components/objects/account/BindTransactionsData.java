/*
 * Gson-mapped result carrying an affected-row count and spd_id, read through getters.
 */
package com.solrelor.register.components.objects.account;

import com.google.gson.annotations.SerializedName;

public class BindTransactionsData {

    @SerializedName("AffectedRows")
    protected long affectedRows;

    @SerializedName("spd_id")
    protected long spdId;


    /**
     * Built with no data, so both fields keep Java's default value of 0.
     */
    public static BindTransactionsData createNotAffected() {
        return new BindTransactionsData();
    }


    /* Getters */

    public long getAffectedRows() {
        return affectedRows;
    }

    public long getSpdId() {
        return spdId;
    }
}

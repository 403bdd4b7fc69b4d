/*
 * One debt return payment: a date string and an amount, mapped to JSON keys by Gson. Dates go in
 * and out through ServerTimeUtil.convertDateTime, unlike the credit's own date, which uses
 * convertDate. Instances come from Gson or from the Builder.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class ExtDataReturnDebtTO {
    @SerializedName("r_date")
    protected String returnDate;

    @SerializedName("amount")
    protected Double amount;

    public String getReturnDate() {
        return returnDate;
    }

    /**
     * Returns epoch milliseconds of the stored date; null, empty or a string convertDateTime
     * returns null for gives 0.
     */
    public long getReturnedDateLong() {
        if (!TextUtils.isEmpty(returnDate)) {
            Date date = ServerTimeUtil.convertDateTime(returnDate);
            return date == null ? 0 : date.getTime();
        }
        return 0;
    }

    /**
     * Boxed, so an amount missing from the JSON comes back as null and unboxing it would throw.
     */
    public Double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "ExtDataReturnDebtTO :" + getReturnDate() + " - " + getAmount();
    }

    private ExtDataReturnDebtTO(Builder builder) {
        returnDate = builder.returnDate;
        amount = builder.amount;
    }

    public static final class Builder {
        private String returnDate;
        private Double amount;

        public Builder() {
        }

        public Builder returnDate(String val) {
            returnDate = val;
            return this;
        }

        /**
         * Formats with convertDateTime to match the parser used by getReturnedDateLong.
         */
        public Builder returnDate(Date val) {
            returnDate = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public Builder amount(Double val) {
            amount = val;
            return this;
        }

        public ExtDataReturnDebtTO build() {
            return new ExtDataReturnDebtTO(this);
        }
    }
}

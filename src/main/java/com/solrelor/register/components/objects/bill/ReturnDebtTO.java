/*
 * Holds one debt return as a date string and an amount. The Builder takes the date either as text
 * or as a Date formatted by ServerTimeUtil, and getReturnedDateLong turns the text back into epoch
 * milliseconds.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class ReturnDebtTO {

    @SerializedName("r_date")
    protected String returnDate;

    @SerializedName("amount")
    protected Double amount;

    /**
     * Private, so build() is the only way to create one from code.
     */
    private ReturnDebtTO(Builder builder) {
        this.returnDate = builder.returnDate;
        this.amount = builder.amount;
    }

    public String getReturnDate() {
        return returnDate;
    }

    /**
     * Returns 0 when the date is null or empty, or when ServerTimeUtil.convertDateTime yields null
     * for it. Otherwise it returns the millisecond time of the parsed Date.
     */
    public long getReturnedDateLong() {
        if (TextUtils.isEmpty(returnDate))
            return 0;
        Date date = ServerTimeUtil.convertDateTime(returnDate);
        if (date == null)
            return 0;
        return date.getTime();
    }

    public Double getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "ReturnDebtTO :" + getReturnDate() + " - " + getAmount();
    }

    public static final class Builder {

        private String returnDate;

        private Double amount;

        public Builder() {
        }

        public Builder returnDate(String val) {
            this.returnDate = val;
            return this;
        }

        public Builder returnDate(Date val) {
            this.returnDate = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public Builder amount(Double val) {
            this.amount = val;
            return this;
        }

        public ReturnDebtTO build() {
            return new ReturnDebtTO(this);
        }
    }

}

/*
 * Credit details for a bill: client, contact, due return date, a reminder value and the debt
 * return payments, mapped to short JSON keys by Gson. The date is kept as the string that
 * ServerTimeUtil.convertDate produces and reads back. Getters turn a null contact into "" and a
 * null payment list into an empty list. isEmpty tests only the client name and the return date.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ExtDataCreditTO {
    /**
     * SerializedName keys decide the JSON names Gson uses; renaming a Java field does not change
     * the wire format, but editing a key does.
     */
    @SerializedName("cl_id")
    protected Long clientId;

    @SerializedName("cl_name")
    protected String clientName;

    @SerializedName("cl_contact")
    protected String clientContact;

    @SerializedName("rd_date")
    protected String returnedDate;

    @SerializedName("rmnd")
    protected Integer remind;

    @SerializedName("trs")
    protected List<ExtDataReturnDebtTO> transactionTOs;

    public Long getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientContact() {
        // A null contact comes back as "", so callers may concatenate or compare it without a null
        // check.
        return clientContact == null ? "" : clientContact;
    }

    public String getReturnedDate() {
        return returnedDate;
    }

    /**
     * Parses the stored string with convertDate and returns epoch milliseconds; a null or empty
     * string, or one convertDate returns null for, yields 0, so 0 means no date.
     */
    public long getReturnedDateLong() {
        if (!TextUtils.isEmpty(returnedDate)) {
            Date date = ServerTimeUtil.convertDate(getReturnedDate());
            return date == null ? 0 : date.getTime();
        }
        return 0;
    }

    public Integer getRemind() {
        return remind;
    }

    /**
     * Copies builder values as given, including a null list; getTransactionTOs hides that null.
     */
    private ExtDataCreditTO(Builder builder) {
        clientId = builder.clientId;
        clientName = builder.clientName;
        clientContact = builder.clientContact;
        returnedDate = builder.returnedDate;
        remind = builder.remind;
        transactionTOs = builder.transactionTOs;
    }

    public static final class Builder {
        private Long clientId;
        private String clientName;
        private String clientContact;
        private String returnedDate;
        private Integer remind;
        private List<ExtDataReturnDebtTO> transactionTOs;

        public Builder() {
        }

        public Builder clientId(Long val) {
            clientId = val;
            return this;
        }

        public Builder clientName(String val) {
            clientName = val;
            return this;
        }

        public Builder clientContact(String val) {
            clientContact = val;
            return this;
        }

        public Builder returnedDate(String val) {
            returnedDate = val;
            return this;
        }

        /**
         * Converts through ServerTimeUtil.convertDate, the same helper getReturnedDateLong parses
         * with, so a Date round-trips through the string form.
         */
        public Builder returnedDate(Date val) {
            returnedDate = ServerTimeUtil.convertDate(val);
            return this;
        }

        public Builder remind(Integer val) {
            remind = val;
            return this;
        }

        public Builder transactionTOs(List<ExtDataReturnDebtTO> val) {
            transactionTOs = val;
            return this;
        }

        public ExtDataCreditTO build() {
            return new ExtDataCreditTO(this);
        }
    }

    public List<ExtDataReturnDebtTO> getTransactionTOs() {
        // The empty list from Collections is immutable, so callers must not add to the result when
        // no payments were set.
        return transactionTOs == null ? Collections.<ExtDataReturnDebtTO>emptyList() : transactionTOs;
    }

    /**
     * True only when the name and the return date are both null or empty; clientId, contact,
     * remind and the payment list are not looked at.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getClientName()) && TextUtils.isEmpty(getReturnedDate());
    }

    /**
     * Package-private constructor that sets no payment list, so transactionTOs stays null and
     * getTransactionTOs returns an empty list.
     */
    ExtDataCreditTO(Long clientId, String clientName, String clientContact, Date returnedDate, Integer remind) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.clientContact = clientContact;
        this.returnedDate = ServerTimeUtil.convertDate(returnedDate);
        this.remind = remind;
    }

}

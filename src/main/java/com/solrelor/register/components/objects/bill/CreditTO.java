/*
 * Describes a client's debt: who owes it (id, name, contact), when it is to be returned, a
 * reminder value and the list of repayments. Gson maps each field to a short JSON key such as
 * "cl_id" or "trs". The return date is stored as a String. The Date overloads turn a Date into
 * that String with ServerTimeUtil.convertDate, and getReturnedDateLong turns it back into epoch
 * milliseconds. Objects come either from the Builder or from the package-private constructor,
 * which sets no repayment list.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CreditTO {

    @SerializedName(value = "cl_id")
    protected Long clientId;
    @SerializedName(value = "cl_name")
    protected String clientName;
    @SerializedName(value = "cl_contact")
    protected String clientContact;
    @SerializedName(value = "rd_date")
    protected String returnedDate;
    @SerializedName(value = "rmnd")
    protected Integer remind;
    @SerializedName(value = "trs")
    protected List<ReturnDebtTO> transactionTOs;

    private CreditTO(Builder builder) {
        clientId = builder.clientId;
        clientName = builder.clientName;
        clientContact = builder.clientContact;
        returnedDate = builder.returnedDate;
        remind = builder.remind;
        transactionTOs = builder.transactionTOs;
    }

    public Long getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientContact() {
        return clientContact == null ? "" : clientContact;
    }

    public String getReturnedDate() {
        return returnedDate;
    }

    /**
     * Returns 0 both when the stored date is null or empty and when ServerTimeUtil.convertDate
     * gives no Date, so 0 does not tell a missing date from an unparseable one.
     */
    public long getReturnedDateLong() {
        if( TextUtils.isEmpty(returnedDate) ){
            return 0;
        }
        Date dDate = ServerTimeUtil.convertDate(getReturnedDate());
        if( dDate == null ){
            return 0;
        }
        return dDate.getTime();
    }

    public Integer getRemind() {
        return remind;
    }

    public List<ReturnDebtTO> getTransactionTOs() {
        // A null list, as left by the package-private constructor or by JSON without "trs", yields
        // Collections.emptyList(). Callers can iterate without a null check but must not add to
        // the result, which is immutable.
        return transactionTOs == null ? Collections.emptyList() : transactionTOs;
    }

    public boolean isEmpty(){
        // True only when both name and return date are null or empty; a record with just a client
        // id, a contact or repayments still counts as empty.
        return TextUtils.isEmpty( getClientName() ) && TextUtils.isEmpty( getReturnedDate() );
    }

    public static final class Builder {
        private Long clientId;
        private String clientName;
        private String clientContact;
        private String returnedDate;
        private Integer remind;
        private List<ReturnDebtTO> transactionTOs;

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

        public Builder returnedDate(Date val) {
            returnedDate = ServerTimeUtil.convertDate(val);
            return this;
        }

        public Builder remind(Integer val) {
            remind = val;
            return this;
        }

        public Builder transactionTOs(List<ReturnDebtTO> val) {
            transactionTOs = val;
            return this;
        }

        public CreditTO build() {
            return new CreditTO(this);
        }
    }

    CreditTO(Long clientId, String clientName, String clientContact, Date returnedDate, Integer remind){
        this.clientId = clientId;
        this.clientName = clientName;
        this.clientContact = clientContact;
        this.returnedDate = ServerTimeUtil.convertDate(returnedDate);
        this.remind = remind;
    }
}

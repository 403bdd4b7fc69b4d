/*
 * Version 0 card transaction, built through its Builder or read by Gson, with RRN and currency id
 * kept inside a raw JSON text rather than in fields. Each call to getRRN or getCurrencyId parses
 * that text anew and pulls one key. Any absent, null or unreadable value becomes an empty string.
 */
package com.solrelor.register.components.objects.bill.version0;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseTransactionTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionTO extends BaseTransactionTO {
    protected String id;
    protected String date;
    protected String card_type;
    protected String card_number;
    /**
     * Stored in JSON under is_req_sign; the other fields use their own names.
     */
    @SerializedName("is_req_sign")
    protected boolean hasSignature;
    /**
     * Default is true, but the constructor copies the Builder's flags, which are also true by
     * default.
     */
    protected boolean canReturn = true;
    protected boolean canCancel = true;
    protected String transactionItem;

    private TransactionTO(Builder builder) {
        id = builder.id;
        date = builder.date;
        card_type = builder.card_type;
        card_number = builder.card_number;
        hasSignature = builder.hasSignature;
        canReturn = builder.canReturn;
        canCancel = builder.canCancel;
        transactionItem = builder.transactionItem;
    }



    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTransactionId() {
        return getId();
    }

    public String getTransactionDate() {
        return getDate();
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_number() {
        return card_number;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public boolean isCanReturn() {
        return canReturn;
    }

    public boolean isCanCancel() {
        return canCancel;
    }


    /**
     * Returns null for null or empty text and, after printing the stack trace, for text that is
     * not a JSON object.
     */
    private JSONObject generateTransactionItemJson(String transactionItem) {

        if(TextUtils.isEmpty(transactionItem)) return null;

        JSONObject ojb = null;
        try {
            ojb = new JSONObject(transactionItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ojb;
    }

       /**
        * Returns an empty string for a null object, a missing key, a JSON null or any exception;
        * e.g. {"RRN":"12"} gives "12" and {"RRN":null} gives "".
        */
       public String getFieldFromTransactionItem(JSONObject transactionItem, String fieldName) {
         String value;
         try {
            value = transactionItem==null? "" :
                  transactionItem.has(fieldName) ?
                  (transactionItem.isNull(fieldName) ? "" :
                  transactionItem.getString(fieldName)) : "";
        }
        catch (Exception e) {
            value = "";
        }
        return value;
    }


    /**
     * Parses the item on every call, so callers that need several fields parse it once per field.
     */
    public String getRRN() {
        JSONObject json = generateTransactionItemJson(getTransactionItem());
        return getFieldFromTransactionItem(json,"RRN");
    }

    public String getCurrencyId() {
        JSONObject json = generateTransactionItemJson(getTransactionItem());
        return getFieldFromTransactionItem(json,"CurrencyID");
    }

    /**
     * Stricter than the base test: the id, card number and card type must all be non-empty, so a
     * fallback built from a record without card data counts as empty.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(card_number) || TextUtils.isEmpty(card_type) ;
    }

    /**
     * Never null, so the parser sees an empty string and returns null without trying to parse.
     */
    public String getTransactionItem() {
        return transactionItem == null ? "" : transactionItem;
    }

    public static final class Builder {
        private String id;
        private String date;
        private String card_type;
        private String card_number;
        private boolean hasSignature;
        /**
         * Cancel and return are allowed unless the caller turns them off; signature starts false.
         */
        private boolean canReturn = true;
        private boolean canCancel = true;
        private String transactionItem;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        /**
         * Converts through ServerTimeUtil; the String overload stores text unchanged.
         */
        public Builder date(Date val) {
            date = ServerTimeUtil.convertDateTime(val);
            return this;
        }


        public Builder card_type(String val) {
            card_type = val;
            return this;
        }

        public Builder card_number(String val) {
            card_number = val;
            return this;
        }

        public Builder hasSignature(boolean val) {
            hasSignature = val;
            return this;
        }
        public Builder canReturn(boolean val) {
            canReturn = val;
            return this;
        }
        public Builder canCancel(boolean val) {
            canCancel = val;
            return this;
        }
        public Builder transactionItem(String item) {
            transactionItem = item;
            return this;
        }
        public TransactionTO build() {
            return new TransactionTO(this);
        }
    }
}

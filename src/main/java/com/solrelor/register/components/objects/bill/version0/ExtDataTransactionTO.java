/*
 * Card payment transaction for a bill: id, date, card type and number, a signature flag, return
 * and cancel permissions, and a raw JSON string of extra fields. RRN and currency id are not
 * stored as fields; each call parses that raw string again and reads one key from it. Empty text,
 * bad JSON or a missing key all give "". isNull is stricter than the base rule and also needs a
 * card number and type.
 */
package com.solrelor.register.components.objects.bill.version0;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseExtDataTransactionTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtDataTransactionTO extends BaseExtDataTransactionTO {

    protected String id;
    protected String date;
    protected String card_type;
    protected String card_number;
    /**
     * Raw JSON text kept unparsed; getRRN and getCurrencyId parse it on demand.
     */
    protected String transactionItem;

    /**
     * Read from the JSON key is_req_sign rather than the field name.
     */
    @SerializedName("is_req_sign")
    protected boolean hasSignature;
    /**
     * Both permissions start true; the builder constructor overwrites them with the builder's own
     * true defaults, so these initializers matter only for instances not made through the Builder.
     */
    protected boolean canReturn = true;
    protected boolean canCancel = true;

    @Override
    public String getTransactionId() {
        return getId();
    }

    @Override
    public String getTransactionDate() {
        return getDate();
    }

    @Override
    public String getCard_type() {
        return card_type;
    }

    @Override
    public String getCard_number() {
        return card_number;
    }

    @Override
    public boolean hasSignature() {
        return hasSignature;
    }

    @Override
    public boolean isCanReturn() {
        return canReturn;
    }

    @Override
    public boolean isCanCancel() {
        return canCancel;
    }

    /**
     * Returns null for null or empty text and for text that is not a JSON object; the parse error
     * is printed, not rethrown.
     */
    private JSONObject generateTransactionItemJson(String transactionItem) {
        JSONObject transactionItemJson = null;
        if (!TextUtils.isEmpty(transactionItem)) {
            try {
                transactionItemJson = new JSONObject(transactionItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return transactionItemJson;
    }

    /**
     * Gives "" when the object is null, the key is absent or maps to JSON null, or getString
     * throws; otherwise the value as a string. Every failure is folded into "", so callers cannot
     * tell a missing field from a bad payload.
     */
    public String getFieldFromTransactionItem(JSONObject json, String fieldName) {
        String value;

        try {
            value = json == null ? "" : (json.has(fieldName) && !json.isNull(fieldName))
                    ? json.getString(fieldName) : "";
        } catch (Exception e) {
            value = "";
        }

        return value;
    }

    @Override
    public String getRRN() {
        // Parses on every call; e.g. a transactionItem of {"RRN":"42"} yields "42", and an empty
        // one yields "".
        JSONObject transactionItemJson = generateTransactionItemJson(getTransactionItem());
        return getFieldFromTransactionItem(transactionItemJson, "RRN");
    }

    @Override
    public String getCurrencyId() {
        // Same parse-and-read path as getRRN, reading the CurrencyID key; its case must match
        // exactly.
        JSONObject transactionItemJson = generateTransactionItemJson(getTransactionItem());
        return getFieldFromTransactionItem(transactionItemJson, "CurrencyID");
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    private ExtDataTransactionTO(Builder builder) {
        id = builder.id;
        date = builder.date;
        card_type = builder.card_type;
        card_number = builder.card_number;
        hasSignature = builder.hasSignature;
        canReturn = builder.canReturn;
        canCancel = builder.canCancel;
        transactionItem = builder.transactionItem;
    }

    /**
     * Missing when the id, card number or card type is null or empty; the date, the flags and the
     * raw JSON are ignored.
     */
    @Override
    public boolean isNull() {
        return TextUtils.isEmpty(id)
                || TextUtils.isEmpty(card_number)
                || TextUtils.isEmpty(card_type);
    }

    public String getTransactionItem() {
        // Null becomes "", which generateTransactionItemJson then turns into a null object.
        return transactionItem == null ? "" : transactionItem;
    }

    public static final class Builder {
        private String id;
        private String date;
        private String card_type;
        private String card_number;
        private boolean hasSignature;
        /**
         * Defaults match the field initializers so that a builder without canReturn or canCancel
         * calls still allows both.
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
         * Formats with ServerTimeUtil.convertDateTime; the String overload stores text as given,
         * unchecked.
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

        public Builder transactionItem(String val) {
            transactionItem = val;
            return this;
        }

        public ExtDataTransactionTO build() {
            return new ExtDataTransactionTO(this);
        }
    }
}

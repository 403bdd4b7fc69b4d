/*
 * Assembles the transaction document that is uploaded to the server and serialized by Gson.
 * Callers fill a Builder, which starts with client id CLIENT_ID_UNKNOWN (0), sabor_rid 1 and
 * source_id "KASSA" from Source. build() then passes the builder to the private constructor, which
 * copies every value. Goods and extension data are not nested objects: the builder turns them into
 * JSON strings first, so they travel as string fields inside the outer JSON.
 */
package com.solrelor.register.components.objects.upload;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.solrelor.register.components.enums.Source;
import com.solrelor.register.components.objects.bill.ExtDataTO;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class TransactionOutTO {

    /**
     * Zero marks an unknown client; both this class and its Builder start sabor_kid at this value.
     */
    public static final long CLIENT_ID_UNKNOWN = 0;

    /**
     * These field initializers are overwritten by the constructor; the values that take effect
     * come from the Builder fields, which start at the same defaults.
     */
    private long sabor_kid = CLIENT_ID_UNKNOWN;
    private static final int SABOR_RID_DEFAULT = 1;
    private int sabor_rid = SABOR_RID_DEFAULT;
    private long storage_id = 0;
    private int operation_id;
    protected String document_number;
    private String document_date;
    private String document_number_r;
    private String document_date_r;
    private String document_time;
    private int susers_id;
    private String email;
    private String username;
    private String personal_id;
    private int pay_type = 0;
    private String device_id;
    private String ext_data;
    /**
     * Serialized under the key "IDSDK".
     */
    @SerializedName("IDSDK")
    private int iboxId;
    private long currency;
    private String goods;
    @SerializedName("mz_id")
    private String mz_id;

    /**
     * Boxed, so a prepayment amount can be absent (null) rather than 0.
     */
    @SerializedName("sumv")
    private Double prepaymentAmount;

    /**
     * Integer, so it stays null unless setOrderPaymentStatus is called on the builder.
     */
    @SerializedName("order_status_id")
    private final Integer orderProcessingStatus;

    @SerializedName("rejection_reason")
    private String refundReason;

    /**
     * Marked transient, so Gson with its default settings leaves it out of the uploaded JSON; it
     * is set from the builder's onlyUpdata flag.
     */
    private transient boolean onlyUpdate;

    private String source_id;

    public String getExt_data() {
        return ext_data;
    }

    public String getGoods() {
        return goods;
    }

    private TransactionOutTO(Builder builder) {
        sabor_kid = builder.sabor_kid;
        sabor_rid = builder.sabor_rid;
        storage_id = builder.storage_id;
        operation_id = builder.operation_id;
        document_number = builder.document_number;
        document_date = builder.document_date;
        document_number_r = builder.document_number_r;
        document_date_r = builder.document_date_r;
        document_time = builder.document_time;
        susers_id = builder.susers_id;
        email = builder.email;
        username = builder.username;
        personal_id = builder.personal_id;
        pay_type = builder.pay_type;
        device_id = builder.device_id;
        ext_data = builder.ext_data;
        iboxId = builder.iboxId;
        currency = builder.currency;
        goods = builder.goods;
        mz_id = builder.mz_id;
        prepaymentAmount = builder.prepaymentAmount;
        onlyUpdate = builder.onlyUpdate;
        orderProcessingStatus = builder.orderProcessingStatus;
        refundReason = builder.refundReason;
        source_id = builder.source_id;
    }


    /**
     * Hands string building to ObjectAnalyzer, passing this instance.
     */
    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    public static final class Builder {
        private long sabor_kid = CLIENT_ID_UNKNOWN;
        private int sabor_rid = SABOR_RID_DEFAULT;
        private long storage_id;
        private int operation_id;
        private String document_number;
        private String document_date;
        private String document_number_r;
        private String document_date_r;
        private String document_time;
        private int susers_id;
        private String email;
        private String username;
        private String personal_id;
        private int pay_type;
        private String device_id;
        private String ext_data;
        private int iboxId;
        private long currency;
        private String goods;
        private double orderPaymentSum;
        private String mz_id;
        private Double prepaymentAmount;
        private boolean onlyUpdate;
        /**
         * The default source is the enum constant's name, "KASSA"; sourceId(...) replaces it with
         * any string, including null.
         */
        private String source_id = Source.KASSA.name();
        private String refundReason;
        private Integer orderProcessingStatus;

        /**
         * Writes the same field as sabor_kid(long), so when both are called, the later call wins.
         */
        public Builder client_id(long val) {
            sabor_kid = val;
            return this;
        }

        public Builder storage_id(long val) {
            storage_id = val;
            return this;
        }

        public Builder operation_id(int val) {
            operation_id = val;
            return this;
        }

        public Builder document_number(String val) {
            document_number = val;
            return this;
        }

        public Builder document_date(String val) {
            document_date = val;
            return this;
        }

        public Builder document_number_r(String val) {
            document_number_r = val;
            return this;
        }

        public Builder document_date_r(String val) {
            document_date_r = val;
            return this;
        }

        /**
         * Formats the Date through ServerTimeUtil.convertDateTime before storing it, while the
         * String overload stores the text as given.
         */
        public Builder document_date_r(Date date) {
            document_date_r =ServerTimeUtil.convertDateTime(date);
            return this;
        }

        public Builder document_time(String val) {
            document_time = val;
            return this;
        }

        public Builder susers_id(int val) {
            susers_id = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder username(String val) {
            username = val;
            return this;
        }

        public Builder personal_id(String val) {
            personal_id = val;
            return this;
        }

        public Builder pay_type(int val) {
            pay_type = val;
            return this;
        }

        public Builder device_id(String val) {
            device_id = val;
            return this;
        }

        public Builder ext_data(String val) {
            ext_data = val;
            return this;
        }

        public Builder iboxId(int val) {
            iboxId = val;
            return this;
        }

        public Builder currency(long val) {
            currency = val;
            return this;
        }

        /**
         * Serializes extData to a JSON string with a new Gson instance. On any exception, the
         * error is logged, ext_data keeps its previous value (null if it was never set), and the
         * builder is still returned so the chain continues.
         */
        public Builder ext_data(ExtDataTO extData) {
            try {
                ext_data = new Gson().toJson(extData, ExtDataTO.class);
            } catch (Exception e) {
                AppLogger.error("ext_data ex + " + e);
            }
            return this;
        }

        public Builder goods(String val) {
            goods = val;
            return this;
        }

        public Builder orderPaymentSum(double orderPaymentSum) {
            this.orderPaymentSum = orderPaymentSum;
            return this;
        }

        public Builder goods(List<Good> goods) {
            Type type = new TypeToken<List<Good>>() {
            }.getType();
            this.goods = new Gson().toJson(goods, type);
            return this;
        }

        public Builder mzId(String val) {
            mz_id = val;
            return this;
        }

        /**
         * Logs the value, including null, before storing it.
         */
        public Builder prepaymentAmount(Double prepaymentAmount) {
            AppLogger.log("prepaymentAmount = " + prepaymentAmount);
            this.prepaymentAmount = prepaymentAmount;
            return this;
        }

        public Builder sabor_kid(long sabor_kid) {
            this.sabor_kid = sabor_kid;
            return this;
        }

        public Builder sabor_rid(int sabor_rid) {
            this.sabor_rid = sabor_rid;
            return this;
        }

        /**
         * Sets the onlyUpdate flag, which does not reach the JSON because the target field is
         * transient.
         */
        public Builder onlyUpdata(boolean onlyUpdate) {
            this.onlyUpdate = onlyUpdate;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.source_id = sourceId;
            return this;
        }

        /**
         * Returns void, so it cannot be chained; call it on the builder variable before build(),
         * or orderProcessingStatus stays null in the built object.
         */
        public void setOrderPaymentStatus(int orderProcessingStatus) {
            this.orderProcessingStatus = orderProcessingStatus;

        }

        /**
         * Also returns void and cannot be chained; the reason is sent under the key
         * "rejection_reason".
         */
        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        /**
         * Each call creates a new TransactionOutTO from the builder's current values, and the
         * builder is not reset.
         */
        public TransactionOutTO build() {
            return new TransactionOutTO(this);
        }
    }
}

/*
 * Version 0 extended bill data, read and written by Gson under the serialized names and built in
 * code through its Builder. It keeps the transaction and fiscal data as nested objects, but
 * records in an older layout carry only flat transaction id, fiscal type and card fields. When a
 * nested object is missing, the getters build a fresh TransactionTO or FiscalDataTO from those
 * flat fields on each call, so callers always receive a non-null object.
 */
package com.solrelor.register.components.objects.bill.version0;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseExtDataTO;
import com.solrelor.register.components.objects.bill.BaseTransactionTO;
import com.solrelor.register.components.objects.bill.CreditTO;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Date;

public class ExtDataTO extends BaseExtDataTO {
    /***
     * Список версий
     * 0 - Начальная версия
     */
    public static final int EXT_DATA_VERSION = 0;

    /**
     * Flat fields of the older layout; they are read only by the fallbacks in getTransactionData
     * and getFiscalData and are never set by the Builder.
     */
    @SerializedName(value = "t_id")
    @Deprecated
    protected String transactionId;

    @SerializedName("ft")
    @Deprecated
    protected String fiscalType;
    @SerializedName("deposit")
    protected double deposit;
    @SerializedName("p_doc_num")
    protected String parentDocNumber;
    @SerializedName("p_doc_dt")
    protected String parentDocDateTime;
    protected CreditTO credit;
    protected TransactionTO transaction;
    @SerializedName("fiscal_data")
    protected FiscalDataTO fiscalData;
    @SerializedName(value = "card_type")
    @Deprecated
    protected String cardType;
    @SerializedName(value = "card_number")
    @Deprecated
    protected String cardNumber;

    /**
     * This field is a primitive while the Builder keeps an Integer, so build() throws
     * NullPointerException when type was never set; deposit behaves the same way through
     * setDeposit.
     */
    @SerializedName(value = "type")
    protected int type;

    private ExtDataTO(Builder builder) {
        // The version is fixed by this class, not taken from the Builder.
        ex_data_sсheme_version = EXT_DATA_VERSION;
        parentDocNumber = builder.parentDocNumber;
        parentDocDateTime = builder.parentDocDateTime;
        credit = builder.credit;
        transaction = builder.transaction;
        setFiscalData(builder.fiscalData);
        type = builder.type;
        setDeposit(builder.deposit);
    }

    public String getParentDocNumber() {
        return parentDocNumber;
    }

    public String getParentDocDateTime() {
        return parentDocDateTime;
    }

    public CreditTO getCredit() {
        return credit;
    }

    /**
     * Each call without a nested transaction builds a new object with cancel and return allowed,
     * no signature and no transaction item, so its RRN and currency id are empty strings.
     */
    public BaseTransactionTO getTransactionData() {
        return transaction == null ? createTransactionItemForVeryOldVersion() : transaction;
    }

    private TransactionTO createTransactionItemForVeryOldVersion() {
        return new TransactionTO.Builder()
                .id(transactionId)
                .canCancel(true)
                .canReturn(true)
                .card_number(cardNumber)
                .card_type(cardType)
                .hasSignature(false)
                .transactionItem(null)
                .build();
    }

   public FiscalDataTO getFiscalData(){
        // The fallback names the record after the flat fiscal type and zeroes both counters, so
        // isNull() on it always returns true; e.g. fiscal type "A" gives name "A", check 0, doc 0.
        return this.fiscalData == null ? createFiscalItemForVeryOldVersion() : this.fiscalData;
    }

    private FiscalDataTO createFiscalItemForVeryOldVersion() {
        return new FiscalDataTO.Builder()
                .name(getFiscalType())
                .code("")
                .check_number(0)
                .date("")
                .doc_number(0)
                .session(0)
                .serial_number("")
                .fiscal_document("")
                .fiscal_attribute("")
                .build();
    }

    private void setFiscalData(FiscalDataTO fiscalData) {
        this.fiscalData = fiscalData;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the primitive deposit boxed, so the result is never null, unlike the base class
     * default.
     */
    public Double getAmount() {
        return deposit;
    }

    /**
     * Passing null unboxes into the primitive field and throws NullPointerException.
     */
    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }


    @Deprecated
    public String getTransactionId() {
        return transactionId;
    }

    @Deprecated
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Deprecated
    public String getCardType() {
        return cardType;
    }

    @Deprecated
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Deprecated
    public String getCardNumber() {
        return cardNumber;
    }

    @Deprecated
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Deprecated
    public String getFiscalType() {
        return fiscalType;
    }

    @Deprecated
    public void setFiscalType(String fiscalType) {
        this.fiscalType = fiscalType;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Fields left unset stay null. For type and deposit that makes build() fail. For strings and
     * credit the getters return null, while missing transaction or fiscal data triggers the
     * fallbacks.
     */
    public static final class Builder {
        private String parentDocNumber;
        private String parentDocDateTime;
        private CreditTO credit;
        private TransactionTO transaction;
        private FiscalDataTO fiscalData;
        private Integer type;
        private Double deposit;

        public Builder() {
        }

        public Builder parentDocNumber(String val) {
            parentDocNumber = val;
            return this;
        }
        public Builder parentDocDateTime(String val) {
            parentDocDateTime = val;
            return this;
        }
        /**
         * Converts the date to text through ServerTimeUtil; the String overload stores its value
         * unchanged.
         */
        public Builder parentDocDateTime(Date val) {
            parentDocDateTime = ServerTimeUtil.convertDateTime(val);
            return this;
        }
        public Builder credit(CreditTO val) {
            credit = val;
            return this;
        }

        public Builder transaction(TransactionTO val) {
            transaction = val;
            return this;
        }

        public Builder fiscalData(FiscalDataTO val) {
            fiscalData = val;
            return this;
        }

        public Builder type(Integer val) {
            type = val;
            return this;
        }

        public Builder deposit(Double val) {
            deposit = val;
            return this;
        }

        public ExtDataTO build() {
            return new ExtDataTO(this);
        }
    }
}

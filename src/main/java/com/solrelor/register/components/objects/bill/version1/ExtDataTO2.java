/*
 * Carries a bill's extended data in scheme version 1: the parent document reference, payment type
 * and status, amount and client email, plus nested credit, transaction, fiscal, client and
 * crypto-transaction objects. Gson's SerializedName annotations fix the JSON keys for most fields,
 * so renaming those fields leaves the wire format unchanged, but editing an annotation changes it.
 * Instances come only from the nested Builder, whose build copies every collected value into the
 * private constructor. The result is read through the BaseExtDataTO getter overrides, and
 * setFiscalData and setDeposit let a caller replace two values later.
 */
package com.solrelor.register.components.objects.bill.version1;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseExtDataTO;
import com.solrelor.register.components.objects.bill.BaseTransactionTO;
import com.solrelor.register.components.objects.bill.ClientDataTO;
import com.solrelor.register.components.objects.bill.CreditTO;
import com.solrelor.register.components.objects.bill.CryptoTransactionTO;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.Date;

public class ExtDataTO2 extends BaseExtDataTO {
    /**
     * The constructor writes this into the inherited scheme-version field on every call, so every
     * instance built here reports version 1.
     */
    public static final int EXT_DATA_VERSION = 1;

    @SerializedName("parent_document_number")
    protected String parentDocNumber;
    @SerializedName("parent_document_date")
    protected String parentDocDateTime;

    @SerializedName("pay_type")
    protected int type;

    /**
     * The constructor overwrites the 0 initializer with the builder's value, which also defaults
     * to 0 when never set.
     */
    protected int payment_status = 0;

    @SerializedName("amount")
    protected double deposit;
    protected String client_email;
    protected CreditTO credit;
    @SerializedName("transaction_data")
    protected TransactionTO2 transaction;
    @SerializedName("fiscal_data")
    protected FiscalDataTO2 fiscalData;
    @SerializedName("client_data")
    protected ClientDataTO clientData;
    @SerializedName("crypto_transaction")
    protected CryptoTransactionTO cryptoTransaction;


    /**
     * Stamps the scheme version first, then copies each builder field. Fiscal data goes through
     * setFiscalData, so an override of that setter also sees the initial value.
     */
    private ExtDataTO2(Builder builder) {
        ex_data_sсheme_version = EXT_DATA_VERSION;
        parentDocNumber = builder.parentDocNumber;
        parentDocDateTime = builder.parentDocDateTime;
        type = builder.type;
        payment_status = builder.payment_status;
        deposit = builder.deposit;
        client_email = builder.client_email;
        credit = builder.credit;
        transaction = builder.transaction;
        setFiscalData(builder.fiscalData);
        clientData = builder.clientData;
        cryptoTransaction = builder.cryptoTransaction;
    }

    @Override
    public String getParentDocNumber() {
        return parentDocNumber;
    }

    @Override
    public String getParentDocDateTime() {
        return parentDocDateTime;
    }

    @Override
    public CreditTO getCredit() {
        return credit;
    }

    @Override
    public BaseTransactionTO getTransactionData() {
        return transaction;
    }

    @Override
    public FiscalDataTO2 getFiscalData() {
        return fiscalData;
    }

    public void setFiscalData(FiscalDataTO2 fiscalData) {
        this.fiscalData = fiscalData;
    }

    /**
     * Boxes the primitive field, so callers always get a non-null Integer, which is 0 when the
     * builder never set a type.
     */
    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public Double getAmount() {
        return deposit;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    /**
     * Returns an empty string instead of null when no email was set.
     */
    public String getClient_email() {
        return client_email == null ? "" : client_email;
    }

    @Override
    public int getPayment_status() {
        return payment_status;
    }

    @Override
    public ClientDataTO getClientTO() {
        return clientData;
    }

    @Override
    public CryptoTransactionTO getCryptoTransactionTO() {
        return cryptoTransaction;
    }

    @Override
    public String toString() {
        // Delegates to ObjectAnalyzer to render this object's fields as text.
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * {@code ExtDataTO2} builder static inner class.
     */
    public static final class Builder {
        private String parentDocNumber;
        private String parentDocDateTime;
        private int type;
        private int payment_status;
        private double deposit;
        private String client_email;
        private CreditTO credit;
        private TransactionTO2 transaction;
        private FiscalDataTO2 fiscalData;
        private ClientDataTO clientData;
        private CryptoTransactionTO cryptoTransaction;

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

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder payment_status(int val) {
            payment_status = val;
            return this;
        }

        public Builder deposit(double val) {
            deposit = val;
            return this;
        }

        public Builder client_email(String val) {
            client_email = val;
            return this;
        }

        /**
         * Overloads the String setter and writes the same field, after converting the Date with
         * ServerTimeUtil.convertDateTime. Whichever overload is called last wins.
         */
        public Builder parentDocDateTime(Date val) {
            parentDocDateTime = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public Builder credit(CreditTO val) {
            credit = val;
            return this;
        }

        public Builder transaction(TransactionTO2 val) {
            transaction = val;
            return this;
        }

        public Builder fiscalData(FiscalDataTO2 val) {
            fiscalData = val;
            return this;
        }

        public Builder clientData(ClientDataTO val) {
            clientData = val;
            return this;
        }

        public Builder cryptoTransaction(CryptoTransactionTO val) {
            cryptoTransaction = val;
            return this;
        }

        /**
         * Unboxes into the int field, so a null Integer throws NullPointerException here rather
         * than at build time.
         */
        public Builder type(Integer val) {
            type = val;
            return this;
        }

        /**
         * Follows the same unboxing rule as type(Integer): null throws. When both deposit
         * overloads are called, only the last value is kept.
         */
        public Builder deposit(Double val) {
            deposit = val;
            return this;
        }

        public ExtDataTO2 build() {
            return new ExtDataTO2(this);
        }
    }
}

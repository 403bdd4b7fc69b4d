/*
 * Gathers the extra data attached to a document into one Serializable object that Gson writes
 * under the keys given in @SerializedName. The data covers payment type and amount, parent
 * document, client, debt, fiscal and crypto details, transactions and refund status. Everything is
 * set once through the Builder, and only fiscal data and the deposit have setters afterwards. The
 * payment place and the two detail strings are held as JsonElement, so incoming JSON of any shape
 * can be read into them, and their getters turn anything but a JSON primitive into "".
 */
package com.solrelor.register.components.objects.bill;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.Util;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class ExtDataTO implements Serializable {
    @SerializedName(value = "parent_document_number")
    private String parentDocNumber;
    @SerializedName(value = "parent_document_date")
    private String parentDocDateTime;
    @SerializedName(value = "pay_type")
    protected int type;
    private int payment_status = 0;
    /**
     * The payment amount: written to JSON as "amount" and returned by getAmount, while the builder
     * and the setter call it deposit.
     */
    @SerializedName(value = "amount")
    protected double deposit;
    private String client_email;
    private CreditTO credit; // информация по долгу клиента
    @SerializedName(value = "transactions_data")
    private List<TransactionDataTO> transactionDataList;
    @SerializedName(value = "fiscal_data")
    private FiscalDataTO fiscalData;
    @SerializedName(value = "client_data")
    private ClientDataTO clientData;
    private String receipt_phone;
    @SerializedName(value = "crypto_transaction")
    private CryptoTransactionTO cryptoTransaction;
    @SerializedName(value = "fiscal_payment_data")
    private FiscalPaymentDataTO fiscalPaymentData;
    @SerializedName(value = "transaction_data")
    private TransactionDataTO transactionData;
    /**
     * The constructor overwrites this initialiser, so on the builder path the value is whatever
     * orderRefundStatus(int) received, or 0 if it was never called, rather than
     * OrderFiscalDeniedStatus.NO.getId().
     */
    @SerializedName(value = "order_refund_status")
    private int orderRefundStatus = OrderFiscalDeniedStatus.NO.getId();
    @SerializedName(value = "server_payment_place")
    private JsonElement serverPaymentPlace;
    @SerializedName(value = "add_detail_name")
    private JsonElement addDetailName;
    @SerializedName(value = "add_detail_value")
    private JsonElement addDetailValue;

    private ExtDataTO(Builder builder) {
        this.parentDocNumber = builder.parentDocNumber;
        this.parentDocDateTime = builder.parentDocDateTime;
        this.type = builder.type;
        this.payment_status = builder.payment_status;
        this.deposit = builder.deposit;
        this.client_email = builder.client_email;
        this.credit = builder.credit;
        this.transactionDataList = builder.transactions;
        // Set through setFiscalData, so anything added to that setter also applies at
        // construction.
        this.setFiscalData(builder.fiscalData);
        this.clientData = builder.clientData;
        this.receipt_phone = builder.receipt_phone;
        this.cryptoTransaction = builder.cryptoTransaction;
        this.fiscalPaymentData = builder.fiscalPaymentData;
        this.transactionData = builder.transaction;
        this.orderRefundStatus = builder.orderRefundStatus;
        // serverPaymentPlace, add_detail_name and add_detail_value stay null when not set,
        // because Gson's JsonPrimitive constructor throws on a null string.
        this.serverPaymentPlace = builder.serverPaymentPlace == null ? null : new JsonPrimitive(builder.serverPaymentPlace);
        this.addDetailName = builder.add_detail_name == null ? null : new JsonPrimitive(builder.add_detail_name);
        this.addDetailValue = builder.add_detail_value == null ? null : new JsonPrimitive(builder.add_detail_value);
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
     * Unlike the email and phone getters, this returns null when no list was set.
     */
    public List<TransactionDataTO> getTransactionsDataList() {
        return transactionDataList;
    }

    public TransactionDataTO getTransactionData() {
        return this.transactionData;
    }

    public FiscalDataTO getFiscalData() {
        return fiscalData;
    }

    public void setFiscalData(FiscalDataTO fiscalData) {
        this.fiscalData = fiscalData;
    }

    /**
     * Returns the int boxed; when the builder never set a type it is 0, never null.
     */
    public Integer getType() {
        return this.type;
    }

    public Double getAmount() {
        return this.deposit;
    }

    /**
     * The parameter is unboxed into the double field, so passing null throws NullPointerException.
     */
    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public String getClient_email() {
        return this.client_email == null ? "" : this.client_email;
    }

    public String getReceipt_phone() {
        return this.receipt_phone == null ? "" : this.receipt_phone;
    }

    public int getPayment_status() {
        return this.payment_status;
    }

    public ClientDataTO getClientTO() {
        return this.clientData;
    }

    public CryptoTransactionTO getCryptoTransactionTO() {
        return this.cryptoTransaction;
    }

    @Override
    public String toString() {
        return "ExtDataTO{" +
                "transactionData=" + transactionData +
                ", transactionDataList=" + transactionDataList +
                '}';
    }

    public FiscalPaymentDataTO getFiscalPaymentData() {
        return fiscalPaymentData;
    }

    public int getOrderRefundStatus() {
        return orderRefundStatus;
    }

    public String getServerPaymentPlace() {
        // Built with serverPaymentPlace("X"), the field is a JsonPrimitive and the result is
        // Util.notEmptyString("X"). Built without it, the field is null and the result is "". A
        // JSON object, array or null read into the field also gives "". The two detail getters
        // below follow the same rule.
        return serverPaymentPlace != null && !serverPaymentPlace.isJsonNull() && serverPaymentPlace.isJsonPrimitive() ?
                Util.notEmptyString(serverPaymentPlace.getAsString()) :
                "";
    }

    public String getAddDetailName() {
        return addDetailName != null && !addDetailName.isJsonNull() && addDetailName.isJsonPrimitive() ?
                Util.notEmptyString(addDetailName.getAsString()) :
                "";
    }

    public String getAddDetailValue() {
        return addDetailValue != null && !addDetailValue.isJsonNull() && addDetailValue.isJsonPrimitive() ?
                Util.notEmptyString(addDetailValue.getAsString()) :
                "";
    }

    public static final class Builder {
        private String parentDocNumber;
        private String parentDocDateTime;
        private int type;
        private int payment_status;
        private double deposit;
        private String client_email;
        private String receipt_phone;
        private CreditTO credit;
        private List<TransactionDataTO> transactions;
        private TransactionDataTO transaction;
        private FiscalDataTO fiscalData;
        private ClientDataTO clientData;
        private CryptoTransactionTO cryptoTransaction;
        private FiscalPaymentDataTO fiscalPaymentData;
        private int orderRefundStatus;
        private String serverPaymentPlace;
        private String add_detail_name;
        private String add_detail_value;

        public Builder() {
        }

        public Builder parentDocNumber(String val) {
            parentDocNumber = val;
            return this;
        }

        /**
         * A literal int argument picks this overload, and an Integer argument picks type(Integer),
         * which unboxes and throws NullPointerException on null; the two deposit overloads behave
         * the same way.
         */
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

        public Builder receipt_phone(String val) {
            receipt_phone = val;
            return this;
        }

        /**
         * Takes only a Date (null for none), formatted by ServerTimeUtil.convertDateTime; parentDocNumber, in
         * contrast, is stored exactly as given.
         */
        public Builder parentDocDateTime(Date val) {
            parentDocDateTime = val == null ? null : ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public Builder credit(CreditTO creditTO) {
            this.credit = creditTO;
            return this;
        }

        public Builder transactions(List<TransactionDataTO> transactionsDataList) {
            this.transactions = transactionsDataList;
            return this;
        }

        public Builder transaction(TransactionDataTO transactionData) {
            this.transaction = transactionData;
            return this;
        }

        public Builder fiscalData(FiscalDataTO fiscalData) {
            this.fiscalData = fiscalData;
            return this;
        }

        public Builder clientData(ClientDataTO clientData) {
            this.clientData = clientData;
            return this;
        }

        public Builder cryptoTransaction(CryptoTransactionTO val) {
            cryptoTransaction = val;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder deposit(Double deposit) {
            this.deposit = deposit;
            return this;
        }

        public Builder fiscalPaymentData(FiscalPaymentDataTO fiscalPaymentData) {
            this.fiscalPaymentData = fiscalPaymentData;
            return this;
        }

        public Builder orderRefundStatus(int val) {
            orderRefundStatus = val;
            return this;
        }

        /**
         * Stored as a plain String here and wrapped into a JsonPrimitive only when build() runs.
         */
        public Builder serverPaymentPlace(String val) {
            this.serverPaymentPlace = val;
            return this;
        }

        public Builder add_detail_name(String val) {
            add_detail_name = val;
            return this;
        }

        public Builder add_detail_value(String val) {
            add_detail_value = val;
            return this;
        }

        /**
         * No checks are made: unset object fields end up null and unset numbers 0.
         */
        public ExtDataTO build() {
            return new ExtDataTO(this);
        }
    }
}

/*
 * Describes one payment transaction: its identifiers, date, amount, commission, status, bank,
 * client and terminal details, card data, link and QR values, and flags for signature, return,
 * cancel, primary transaction and skipping fiscalization. Values are set on the nested Builder and
 * copied once by the constructor, and the object has no setters afterwards. Most string getters
 * pass their field through Util.notEmptyString, while getCurrencyId returns the raw field and the
 * card getters return "" when no CardData is attached. isNull and containsTerminalSlip check
 * whether the transaction id and the bank and client names are empty.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.privevex.common.util.Util;

public final class TransactionDataTO {

    protected String transaction_id;
    private String transaction_date;
    protected String currency_id;
    private String bank_name;
    protected String client_name;
    private String client_legal_name;
    private String client_phone;
    private String client_web;
    private String terminal_name;

    private String invoice_id;
    private String acquirer_approval_code;
    private String emv_data_json_map;
    private String operation;
    private String amount;
    private String commission;
    private String status;
    private String link;
    private String qr;
    private String acquirer_tran_id;
    private String deadline;
    private String TID;
    protected String RRN;
    /**
     * A primitive int, so it reads as 0 unless auth_type was set on the builder.
     */
    private int auth_type;
    /**
     * Optional, and getCard_type and getCard_number check it for null before reading it.
     */
    private CardData card_data;
    private boolean hasSignature;
    /**
     * The constructor replaces these true initializers with the builder's values, which default to
     * false. A built object therefore reports false unless canReturn(true) or canCancel(true) was
     * called.
     */
    private boolean canReturn = true;
    private boolean canCancel = true;
    private boolean primary_transaction;
    /**
     * A primitive long, so it reads as 0 unless id was set on the builder.
     */
    private long id;
    /**
     * Boxed so that it can be absent; both the constructor and isSkipFiscalization treat null as
     * false.
     */
    private Boolean skipFiscalization;

    /**
     * Copies each builder value once, so later changes to the builder do not reach this object. A
     * null builder throws NullPointerException.
     */
    public TransactionDataTO(Builder builder) {
        this.transaction_id = builder.transaction_id;
        this.transaction_date = builder.transaction_date;
        this.currency_id = builder.currency_id;
        this.bank_name = builder.bank_name;
        this.client_name = builder.client_name;
        this.client_legal_name = builder.client_legal_name;
        this.client_phone = builder.client_phone;
        this.client_web = builder.client_web;
        this.terminal_name = builder.terminal_name;
        this.invoice_id = builder.invoice_id;
        this.acquirer_approval_code = builder.acquirer_approval_code;
        this.emv_data_json_map = builder.emv_data_json_map;
        this.operation = builder.operation;
        this.amount = builder.amount;
        this.commission = builder.commission;
        this.status = builder.status;
        this.auth_type = builder.auth_type;
        this.card_data = builder.card_data;
        this.hasSignature = builder.hasSignature;
        this.canReturn = builder.canReturn;
        this.canCancel = builder.canCancel;
        this.qr = builder.qr;
        this.link = builder.link;
        this.acquirer_tran_id = builder.acquirer_tran_id;
        this.deadline = builder.deadline;
        this.primary_transaction = builder.primary_transaction;
        this.id = builder.id;
        this.RRN = builder.RRN;
        this.TID = builder.TID;
        // The builder field is null when skipFiscalization was never called, and this line turns
        // that into false, so the field is never null after construction.
        this.skipFiscalization = (builder.skipFiscalization != null && builder.skipFiscalization);
    }

    public String getTransactionId() {
        return Util.notEmptyString(transaction_id);
    }

    public String getTransactionDate() {
        return Util.notEmptyString(transaction_date);
    }

    /**
     * Returns "" without touching CardData when none is attached; otherwise it returns the card
     * type passed through Util.notEmptyString.
     */
    public String getCard_type() {
        return card_data != null? Util.notEmptyString(card_data.getCard_type()) : "";
    }

    /**
     * Like getCard_type, returns "" with no CardData; otherwise it returns the value from
     * getMasked_pan passed through Util.notEmptyString.
     */
    public String getCard_number() {
        return card_data != null? Util.notEmptyString(card_data.getMasked_pan()) : "";
    }

    public String getTID() {
        return Util.notEmptyString(TID);
    }

    public String getRRN() {
        return Util.notEmptyString(RRN);
    }

    /**
     * Unlike the getters around it, this returns the field as stored, null included.
     */
    public String getCurrencyId() {
        return currency_id;
    }

    public String getBank_name() {
        return Util.notEmptyString(bank_name);
    }

    public String getClient_name() {

        return Util.notEmptyString(client_name);
    }
    public String getClient_legal_name() {

        return Util.notEmptyString(client_legal_name);
    }

    public String getClient_phone() {
        return Util.notEmptyString(client_phone);
    }

    public String getClient_web() {
        return Util.notEmptyString(client_web);
    }

    public String getTerminal_name() {

        return Util.notEmptyString(terminal_name);
    }

    public String getInvoice_id() {

        return Util.notEmptyString(invoice_id);
    }

    public String getAcquirer_approval_code() {

        return Util.notEmptyString(acquirer_approval_code);
    }

    public String getEmv_data_json_map() {
        return Util.notEmptyString(emv_data_json_map);
    }

    public String getOperation() {
        return Util.notEmptyString(operation);
    }

    public String getAmount() {
        return Util.notEmptyString(amount);
    }

    public String getCommission() {
        return Util.notEmptyString(commission);
    }

    public String getStatus() {
        return Util.notEmptyString(status);
    }

    public int getAuth_type() {
        return auth_type;
    }

    /**
     * Returns the CardData object itself, which may be null, whereas getCard_type and
     * getCard_number guard against that.
     */
    public CardData getCard_data() {
        return this.card_data;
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
     * Reads the raw fields rather than the getters, and is true only when both bank_name and
     * client_name are non-null and non-empty. For example, a bank name "X" with a null client name
     * gives false.
     */
    public boolean containsTerminalSlip() {
        return !TextUtils.isEmpty(bank_name) && !TextUtils.isEmpty(client_name);
    }

    public String getQr() {
        return Util.notEmptyString(qr);
    }

    public String getLink() {
        return Util.notEmptyString(link);
    }

    public String getDeadline() {
        return Util.notEmptyString(deadline);
    }

    public String getAcquirer_tran_id() {
        return Util.notEmptyString(acquirer_tran_id);
    }



    public boolean isPrimary() {
        return primary_transaction;
    }

    /**
     * Treats null as false as well, so the result is the same whether or not the field went
     * through the constructor's conversion.
     */
    public boolean isSkipFiscalization() {
        return skipFiscalization != null && skipFiscalization;
    }

    public long getId() {
        return id;
    }

    /**
     * A mutable staging object in which each setter overwrites one field and returns this builder
     * for chaining. Unset strings and objects stay null, numbers 0 and booleans false, and build()
     * can be called repeatedly to make separate objects.
     */
    public static final class Builder {

        protected String RRN;
        private String TID;
        private String transaction_id;
        protected String currency_id;
        private String transaction_date;
        private String bank_name;
        private String client_name;
        private String client_legal_name;
        private String client_phone;
        private String client_web;
        private String terminal_name;
        private String invoice_id;
        private String acquirer_approval_code;
        private String emv_data_json_map;
        private String operation;
        private String amount;
        private String commission;
        private String status;
        private String qr;
        private String link;
        private String acquirer_tran_id;
        private String deadline;
        private int auth_type;
        private CardData card_data;
        private boolean hasSignature;
        private boolean canReturn;
        private boolean canCancel;
        private boolean primary_transaction;
        private long id;
        private Boolean skipFiscalization;

        public Builder() {
        }

        public Builder transaction_id(String val) {
            this.transaction_id = val;
            return this;
        }

        public Builder transaction_date(String val) {
            this.transaction_date = val;
            return this;
        }

        public Builder bank_name(String val) {
            this.bank_name = val;
            return this;
        }

        public Builder client_name(String val) {
            this.client_name = val;
            return this;
        }

        public Builder client_legal_name(String val) {
            this.client_legal_name = val;
            return this;
        }

        public Builder client_phone(String val) {
            this.client_phone = val;
            return this;
        }

        public Builder client_web(String val) {
            this.client_web = val;
            return this;
        }

        public Builder terminal_name(String val) {
            this.terminal_name = val;
            return this;
        }

        public Builder invoice_id(String val) {
            this.invoice_id = val;
            return this;
        }

        public Builder acquirer_approval_code(String val) {
            this.acquirer_approval_code = val;
            return this;
        }

        public Builder emv_data_json_map(String val) {
            this.emv_data_json_map = val;
            return this;
        }

        public Builder operation(String val) {
            this.operation = val;
            return this;
        }

        public Builder amount(String val) {
            this.amount = val;
            return this;
        }

        public Builder commission(String val) {
            this.commission = val;
            return this;
        }

        public Builder status(String val) {
            this.status = val;
            return this;
        }

        public Builder auth_type(int val) {
            this.auth_type = val;
            return this;
        }

        public Builder card_data(CardData val) {
            this.card_data = val;
            return this;
        }

        public Builder hasSignature(boolean val) {
            this.hasSignature = val;
            return this;
        }

        public Builder canReturn(boolean val) {
            this.canReturn = val;
            return this;
        }

        public Builder canCancel(boolean val) {
            this.canCancel = val;
            return this;
        }

        public Builder qr(String val) {
            this.qr = val;
            return this;
        }

        public Builder link(String val) {
            this.link = val;
            return this;
        }

        public Builder acquirer_tran_id(String val) {
            this.acquirer_tran_id = val;
            return this;
        }

        public Builder deadline(String val) {
            this.deadline = val;
            return this;
        }

        public Builder RRN(String val) {
            this.RRN = val;
            return this;
        }

        public Builder TID(String val) {
            this.TID = val;
            return this;
        }

        public Builder currency_id(String val) {
            this.currency_id = val;
            return this;
        }

        /**
         * Sets the value that isPrimary later reports.
         */
        public Builder primary(boolean val) {
            this.primary_transaction = val;
            return this;
        }

        /**
         * Stores the primitive boxed, so after this call the field is non-null. If it is never
         * called, the constructor sees null and stores false.
         */
        public Builder skipFiscalization(boolean val) {
            this.skipFiscalization = val;
            return this;
        }

        public Builder id(long val) {
            this.id = val;
            return this;
        }

        /**
         * Hands this builder to the public constructor, which copies the current values.
         */
        public TransactionDataTO build() {
            return new TransactionDataTO(this);
        }
    }

    /**
     * Shows only the raw transaction id, so two objects with the same id print alike.
     */
    @Override
    public String toString() {
        return "TransactionDataTO{" +
                "transaction_id='" + transaction_id + '\'' +
                '}';
    }

    /**
     * Checks only the transaction id, after Util.notEmptyString, with TextUtils.isEmpty; all other
     * fields are ignored.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(getTransactionId());
    }
}

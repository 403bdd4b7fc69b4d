/*
 * Describes a payment transaction attached to a bill. It holds identifiers, date, currency, bank
 * name, client name, legal name, phone and web, terminal, invoice, approval code, EMV data,
 * operation, amount, commission, status and card data. It also holds signature, return and cancel
 * flags, plus QR, link, acquirer transaction id, deadline, RRN and TID. The nested Builder
 * collects the values, and build copies them once into the private constructor. Every String
 * getter except getCurrencyId runs its value through Util.notEmptyString; the card getters do so
 * only when a CardData is attached. containsTerminalSlip derives a yes/no answer from the bank and
 * client names.
 */
package com.solrelor.register.components.objects.bill.version1;

import android.text.TextUtils;

import com.solrelor.register.components.objects.bill.BaseTransactionTO;
import com.privevex.common.util.Util;

public class TransactionTO2 extends BaseTransactionTO {
    protected String transaction_id;
    protected String transaction_date;
    protected String currency_id;
    protected String bank_name;
    protected String client_name;
    protected String client_legal_name;
    protected String client_phone;
    protected String client_web;
    protected String terminal_name;
    protected String invoice_id;
    protected String acquirer_approval_code;
    protected String emv_data_json_map;
    protected String operation;
    protected String amount;
    protected String commission;
    protected String status;
    protected int auth_type;
    protected CardData card_data;
    protected boolean hasSignature;
    /**
     * The constructor overwrites these initializers with the builder's flags, which default to
     * false. A builder that never calls canReturn or canCancel therefore yields false for that
     * flag.
     */
    protected boolean canReturn = true;
    protected boolean canCancel = true;
    protected String qr;
    protected String link;
    protected String acquirer_tran_id;
    protected String deadline;

    protected String RRN;
    protected String TID;

    /**
     * Copies every builder field once and keeps no reference to the builder, so later builder
     * changes do not affect this instance.
     */
    private TransactionTO2(Builder builder) {
        transaction_id = builder.transaction_id;
        transaction_date = builder.transaction_date;
        currency_id = builder.currency_id;
        bank_name = builder.bank_name;
        client_name = builder.client_name;
        client_legal_name = builder.client_legal_name;
        client_phone = builder.client_phone;
        client_web = builder.client_web;
        terminal_name = builder.terminal_name;
        invoice_id = builder.invoice_id;
        acquirer_approval_code = builder.acquirer_approval_code;
        emv_data_json_map = builder.emv_data_json_map;
        operation = builder.operation;
        amount = builder.amount;
        commission = builder.commission;
        status = builder.status;
        auth_type = builder.auth_type;
        card_data = builder.card_data;
        hasSignature = builder.hasSignature;
        canReturn = builder.canReturn;
        canCancel = builder.canCancel;
        qr = builder.qr;
        link = builder.link;
        acquirer_tran_id = builder.acquirer_tran_id;
        deadline = builder.deadline;
        RRN = builder.RRN;
        TID = builder.TID;
    }

    @Override
    public String getTransactionId() {
        // Util.notEmptyString decides the result for a null or empty id; this getter adds no logic
        // of its own.
        return Util.notEmptyString(transaction_id);
    }

    @Override
    public String getTransactionDate() {
        return Util.notEmptyString(transaction_date);
    }

    /**
     * Reads the type from the nested CardData. With no card attached, it returns an empty string
     * without calling Util.notEmptyString.
     */
    @Override
    public String getCard_type() {
        return card_data != null ? Util.notEmptyString(card_data.getCard_type()) : "";
    }

    /**
     * Returns CardData's masked_pan under the card-number name, or an empty string when card_data
     * is null.
     */
    @Override
    public String getCard_number() {
        return card_data != null ? Util.notEmptyString(card_data.getMasked_pan()) : "";
    }

    public String getTID() {
        return Util.notEmptyString(TID);
    }

    @Override
    public String getRRN() {
        return Util.notEmptyString(RRN);
    }

    /**
     * Unlike the other string getters, returns the raw field, which is null when the builder never
     * set a currency.
     */
    @Override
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

    /**
     * Returns the amount as stored text; no numeric parsing or formatting happens here.
     */
    public String getAmount() {
        return Util.notEmptyString(amount);
    }

    public String getCommission() {
        return Util.notEmptyString(commission);
    }

    public String getStatus() {
        return Util.notEmptyString(status);
    }

    /**
     * Returns 0 when the builder never set an auth type.
     */
    public int getAuth_type() {
        return auth_type;
    }

    /**
     * Returns the nested object itself, which may be null. The card getters above handle the null
     * case for callers that only need its strings.
     */
    public CardData getCard_data() {
        return card_data;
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
     * TextUtils.isEmpty treats null and zero-length strings alike, so both names must be non-null
     * and non-empty. For example, bank_name set and client_name empty gives false.
     */
    public boolean containsTerminalSlip() {
        return !TextUtils.isEmpty(bank_name)
                && !TextUtils.isEmpty(client_name);
    }

    @Override
    public String getQr() {
        return Util.notEmptyString(qr);
    }

    @Override
    public String getLink() {
        return Util.notEmptyString(link);
    }

    @Override
    public String getDeadline() {
        return Util.notEmptyString(deadline);
    }

    public String getAcquirer_tran_id() {
        return Util.notEmptyString(acquirer_tran_id);
    }

    /**
     * Each setter overwrites a single field and returns this for chaining, so calling the same
     * setter twice keeps the later value.
     */
    public static final class Builder {
        private String transaction_id;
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
        private int auth_type;
        private CardData card_data;
        private boolean hasSignature;
        private boolean canReturn;
        private boolean canCancel;
        private String qr;
        private String link;
        private String acquirer_tran_id;
        private String deadline;
        protected String RRN;
        protected String currency_id;
        private String TID;

        public Builder() {
        }

        public Builder transaction_id(String val) {
            transaction_id = val;
            return this;
        }

        public Builder transaction_date(String val) {
            transaction_date = val;
            return this;
        }

        public Builder bank_name(String val) {
            bank_name = val;
            return this;
        }

        public Builder client_name(String val) {
            client_name = val;
            return this;
        }

        public Builder client_legal_name(String val) {
            client_legal_name = val;
            return this;
        }

        public Builder client_phone(String val) {
            client_phone = val;
            return this;
        }

        public Builder client_web(String val) {
            client_web = val;
            return this;
        }

        public Builder terminal_name(String val) {
            terminal_name = val;
            return this;
        }

        public Builder invoice_id(String val) {
            invoice_id = val;
            return this;
        }

        public Builder acquirer_approval_code(String val) {
            acquirer_approval_code = val;
            return this;
        }

        public Builder emv_data_json_map(String val) {
            emv_data_json_map = val;
            return this;
        }

        public Builder operation(String val) {
            operation = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder commission(String val) {
            commission = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        /**
         * Accepts any int and stores it without range checks; getAuth_type returns it unchanged.
         */
        public Builder auth_type(int val) {
            auth_type = val;
            return this;
        }

        /**
         * Stores the CardData reference as given. The transaction's card getters later read its
         * masked pan and type.
         */
        public Builder card_data(CardData val) {
            card_data = val;
            return this;
        }

        public Builder hasSignature(boolean val) {
            hasSignature = val;
            return this;
        }

        /**
         * Pass true to allow returns. Omitting this call leaves the flag false in the built
         * transaction.
         */
        public Builder canReturn(boolean val) {
            canReturn = val;
            return this;
        }

        /**
         * Follows the same rule as canReturn: if the call is omitted, the flag is false.
         */
        public Builder canCancel(boolean val) {
            canCancel = val;
            return this;
        }

        public Builder qr(String val) {
            qr = val;
            return this;
        }

        public Builder link(String val) {
            link = val;
            return this;
        }

        public Builder acquirer_tran_id(String val) {
            acquirer_tran_id = val;
            return this;
        }

        public Builder deadline(String val) {
            deadline = val;
            return this;
        }

        /**
         * Sets the value that getRRN later returns after passing it through Util.notEmptyString.
         */
        public Builder RRN(String val) {
            RRN = val;
            return this;
        }

        public Builder TID(String val) {
            TID = val;
            return this;
        }

        /**
         * getCurrencyId reads this back raw, so leaving it unset yields null there.
         */
        public Builder currency_id(String val) {
            currency_id = val;
            return this;
        }

        /**
         * Can be called more than once; each call makes a separate TransactionTO2 from the
         * builder's current values.
         */
        public TransactionTO2 build() {
            return new TransactionTO2(this);
        }
    }

}

/*
 * Holds the crypto-payment details attached to one document, keyed by that document's hash, and
 * carries its own persistence calls. Instances are filled field by field through setters, through
 * the nested Builder, or by CryptoTransactionDao, which uses the twelve-argument constructor when
 * reading rows. insertOrReplace, update and delete forward to the shared
 * CryptoTransactions.daoHelper. The currency id links the record to a payment method and a product
 * by lookup.
 */
package com.solrelor.register.dao;

import com.solrelor.register.ibox.products.CryptoPaymentMethod;
import com.solrelor.register.ibox.products.CryptoPaymentMethodsHelper;
import com.solrelor.register.ibox.products.CryptoProduct;
import com.solrelor.register.ibox.products.CryptoProductsHelper;
import com.privevex.common.util.ObjectAnalyzer;

public class CryptoTransaction {

    /**
     * Primary key of the table; CryptoTransactions uses 0 for the document still being formed, so
     * only one such draft row can exist at a time.
     */
    private long document_hash;

    /**
     * Serves as the lookup key for both getCryptoPaymentMethod and getCryptoProduct.
     */
    private int crypto_currency_id;

    /**
     * Every String field maps to a NOT NULL TEXT column, so each must be set, an empty string
     * being enough, before the object is saved; Android's SQLiteStatement.bindString rejects null.
     */
    private String crypto_currency_code;
    private String crypto_currency_name;

    /**
     * The amounts are stored as REAL columns and nothing here derives one from another, so fiat,
     * crypto, fee, total and rate must each be set explicitly.
     */
    private double amount_fiat;
    private double amount_crypto;
    private double amount_crypto_fee;
    private double amount_crypto_total;
    private double crypto_currency_rate;

    private String crypto_wallet_number;

    private String crypto_wallet_qr_prefix;

    private String confirmation_number;


    /**
     * Leaves every field at its Java default: hash 0, id 0, amounts 0.0 and strings null, so the
     * strings need values before persisting.
     */
    public CryptoTransaction() {}


    /**
     * Only the key is set; every other field keeps its default, so the same rule about null
     * strings applies.
     */
    public CryptoTransaction(long document_hash) {
        this.document_hash = document_hash;
    }


    /**
     * The argument order matches column order 0 to 11 as read by CryptoTransactionDao.readEntity;
     * adding or reordering a field means changing both together.
     */
    public CryptoTransaction(long document_hash, int crypto_currency_id, String crypto_currency_code, String crypto_currency_name, double amount_fiat,
            double amount_crypto, double amount_crypto_fee, double amount_crypto_total, double crypto_currency_rate, String crypto_wallet_number,
            String crypto_wallet_qr_prefix, String confirmation_number) {
        this.document_hash = document_hash;
        this.crypto_currency_id = crypto_currency_id;
        this.crypto_currency_code = crypto_currency_code;
        this.crypto_currency_name = crypto_currency_name;
        this.amount_fiat = amount_fiat;
        this.amount_crypto = amount_crypto;
        this.amount_crypto_fee = amount_crypto_fee;
        this.amount_crypto_total = amount_crypto_total;
        this.crypto_currency_rate = crypto_currency_rate;
        this.crypto_wallet_number = crypto_wallet_number;
        this.crypto_wallet_qr_prefix = crypto_wallet_qr_prefix;
        this.confirmation_number = confirmation_number;
    }


    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public int getCrypto_currency_id() {
        return crypto_currency_id;
    }

    public void setCrypto_currency_id(int crypto_currency_id) {
        this.crypto_currency_id = crypto_currency_id;
    }

    public String getCrypto_currency_code() {
        return crypto_currency_code;
    }

    public void setCrypto_currency_code(String crypto_currency_code) {
        this.crypto_currency_code = crypto_currency_code;
    }

    public String getCrypto_currency_name() {
        return crypto_currency_name;
    }

    public void setCrypto_currency_name(String crypto_currency_name) {
        this.crypto_currency_name = crypto_currency_name;
    }

    public double getAmount_fiat() {
        return amount_fiat;
    }

    public void setAmount_fiat(double amount_fiat) {
        this.amount_fiat = amount_fiat;
    }

    public double getAmount_crypto() {
        return amount_crypto;
    }

    public void setAmount_crypto(double amount_crypto) {
        this.amount_crypto = amount_crypto;
    }

    public double getAmount_crypto_fee() {
        return amount_crypto_fee;
    }

    public void setAmount_crypto_fee(double amount_crypto_fee) {
        this.amount_crypto_fee = amount_crypto_fee;
    }

    public double getAmount_crypto_total() {
        return amount_crypto_total;
    }

    public void setAmount_crypto_total(double amount_crypto_total) {
        this.amount_crypto_total = amount_crypto_total;
    }

    public double getCrypto_currency_rate() {
        return crypto_currency_rate;
    }

    public void setCrypto_currency_rate(double crypto_currency_rate) {
        this.crypto_currency_rate = crypto_currency_rate;
    }

    public String getCrypto_wallet_number() {
        return crypto_wallet_number;
    }

    public void setCrypto_wallet_number(String crypto_wallet_number) {
        this.crypto_wallet_number = crypto_wallet_number;
    }

    public String getCrypto_wallet_qr_prefix() {
        return crypto_wallet_qr_prefix;
    }

    public void setCrypto_wallet_qr_prefix(String crypto_wallet_qr_prefix) {
        this.crypto_wallet_qr_prefix = crypto_wallet_qr_prefix;
    }

    public String getConfirmation_number() {
        return confirmation_number;
    }

    public void setConfirmation_number(String confirmation_number) {
        this.confirmation_number = confirmation_number;
    }

    /**
     * Copies each builder value through the public setters, so any logic later added to a setter
     * also applies to built objects.
     */
    private CryptoTransaction(Builder builder) {
        setDocument_hash(builder.document_hash);
        setCrypto_currency_id(builder.crypto_currency_id);
        setCrypto_currency_code(builder.crypto_currency_code);
        setCrypto_currency_name(builder.crypto_currency_name);
        setAmount_fiat(builder.amount_fiat);
        setAmount_crypto(builder.amount_crypto);
        setAmount_crypto_fee(builder.amount_crypto_fee);
        setAmount_crypto_total(builder.amount_crypto_total);
        setCrypto_currency_rate(builder.crypto_currency_rate);
        setCrypto_wallet_number(builder.crypto_wallet_number);
        setCrypto_wallet_qr_prefix(builder.crypto_wallet_qr_prefix);
        setConfirmation_number(builder.confirmation_number);
    }

    // Builder class
    public static final class Builder {
        /**
         * The Builder mirrors every entity field with the same defaults; unset fields stay 0 or
         * null, and each setter returns the same builder so calls can be chained.
         */
        private long document_hash;
        private int crypto_currency_id;
        private String crypto_currency_code;
        private String crypto_currency_name;
        private double amount_fiat;
        private double amount_crypto;
        private double amount_crypto_fee;
        private double amount_crypto_total;
        private double crypto_currency_rate;
        private String crypto_wallet_number;
        private String crypto_wallet_qr_prefix;
        private String confirmation_number;

        public Builder() {
        }

        public Builder document_hash(long document_hash) {
            this.document_hash = document_hash;
            return this;
        }

        public Builder crypto_currency_id(int crypto_currency_id) {
            this.crypto_currency_id = crypto_currency_id;
            return this;
        }

        public Builder crypto_currency_code(String crypto_currency_code) {
            this.crypto_currency_code = crypto_currency_code;
            return this;
        }

        public Builder crypto_currency_name(String crypto_currency_name) {
            this.crypto_currency_name = crypto_currency_name;
            return this;
        }

        public Builder amount_fiat(double amount_fiat) {
            this.amount_fiat = amount_fiat;
            return this;
        }

        public Builder amount_crypto(double amount_crypto) {
            this.amount_crypto = amount_crypto;
            return this;
        }

        public Builder amount_crypto_fee(double amount_crypto_fee) {
            this.amount_crypto_fee = amount_crypto_fee;
            return this;
        }

        public Builder amount_crypto_total(double amount_crypto_total) {
            this.amount_crypto_total = amount_crypto_total;
            return this;
        }

        public Builder crypto_currency_rate(double crypto_currency_rate) {
            this.crypto_currency_rate = crypto_currency_rate;
            return this;
        }

        public Builder crypto_wallet_number(String crypto_wallet_number) {
            this.crypto_wallet_number = crypto_wallet_number;
            return this;
        }

        public Builder crypto_wallet_qr_prefix(String crypto_wallet_qr_prefix) {
            this.crypto_wallet_qr_prefix = crypto_wallet_qr_prefix;
            return this;
        }

        public Builder confirmation_number(String confirmation_number) {
            this.confirmation_number = confirmation_number;
            return this;
        }

        /**
         * Each call yields a new entity from the builder's current values, so changing the builder
         * afterwards does not alter entities already built, and one builder can produce several.
         */
        public CryptoTransaction build() {
            return new CryptoTransaction(this);
        }
    }

    /**
     * Resolves the method again on every call from the stored id, so changing the id through its
     * setter changes what is returned.
     */
    public CryptoPaymentMethod getCryptoPaymentMethod() {
        return CryptoPaymentMethodsHelper.getById(getCrypto_currency_id());
    }

    /**
     * Uses the same currency id as getCryptoPaymentMethod, looked up in the products helper.
     */
    public CryptoProduct getCryptoProduct() {
        return CryptoProductsHelper.getById(getCrypto_currency_id());
    }

    /**
     * Writes this object under its document hash, replacing any row with the same hash; with hash
     * 0 it overwrites the current draft.
     */
    public void insertOrReplace() {
        CryptoTransactions.daoHelper.insertOrReplace(this);
    }

    /**
     * Deletes the row whose key equals this object's document hash.
     */
    public void delete() {
        CryptoTransactions.daoHelper.delete(this);
    }

    /**
     * Updates the row selected by this object's document hash, so changing the hash first makes
     * the update target a different row.
     */
    public void update() {
        CryptoTransactions.daoHelper.update(this);
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}

/*
 * Carries a payment's cryptocurrency id, exchange rate and wallet number between the
 * CryptoTransaction database record and this transfer object. createFromCryptoTransaction copies
 * the three values in. generateCryptoTransaction copies them out and adds the document hash that
 * ties the record to its document. The wallet number passes through Util.notEmptyString on the way
 * out, while id and rate are copied unchanged.
 */
package com.solrelor.register.components.objects.bill;

import com.solrelor.register.dao.CryptoTransaction;
import com.privevex.common.util.Util;

public class CryptoTransactionTO {

    /**
     * The constructor overwrites these defaults with the builder's values, so a Builder that never
     * sets the wallet number produces null rather than "".
     */
    protected int crypto_currency_id = 0;
    protected double crypto_currency_rate = 0;
    protected String crypto_wallet_number = "";

    private CryptoTransactionTO(Builder builder) {
        this.crypto_currency_id = builder.crypto_currency_id;
        this.crypto_currency_rate = builder.crypto_currency_rate;
        this.crypto_wallet_number = builder.crypto_wallet_number;
    }

    /**
     * The document hash is not stored in this object; the caller supplies it each time a record is
     * generated.
     */
    public CryptoTransaction generateCryptoTransaction(long documentHash){
          return new CryptoTransaction.Builder()
                  .document_hash(documentHash)
                  .crypto_currency_id(getCrypto_currency_id())
                  .crypto_currency_rate(getCrypto_currency_rate())
                  .crypto_wallet_number(getCrypto_wallet_number())
                  .build();
    }

    public static CryptoTransactionTO createFromCryptoTransaction(CryptoTransaction cryptoTransaction){
        return new Builder()
                .crypto_currency_id(cryptoTransaction.getCrypto_currency_id())
                .crypto_currency_rate(cryptoTransaction.getCrypto_currency_rate())
                .crypto_wallet_number(cryptoTransaction.getCrypto_wallet_number())
                .build();
    }

    public int getCrypto_currency_id() {
        return crypto_currency_id;
    }

    public double getCrypto_currency_rate() {
        return crypto_currency_rate;
    }

    public String getCrypto_wallet_number() {
        return Util.notEmptyString(crypto_wallet_number);
    }

    public static final class Builder {
        private int crypto_currency_id;
        private double crypto_currency_rate;
        private String crypto_wallet_number;

        public Builder crypto_currency_id(int val){
            crypto_currency_id = val;
            return this;
        }

        public Builder crypto_currency_rate(double val){
            crypto_currency_rate = val;
            return this;
        }

        public Builder crypto_wallet_number(String val){
            crypto_wallet_number = val;
            return this;
        }

        public CryptoTransactionTO build(){
            return new CryptoTransactionTO(this);
        }
    }
}

/*
 * Holds numeric crypto payment values (amount, rate, fees, fee code and fraction digits) that the
 * helper parses from a product's field default values. Each value is a boxed Long, so it can stay
 * null when its field code is absent from the product. Objects are made only through the nested
 * Builder and expose getters but no setters.
 */
package com.solrelor.register.ibox.products.fields;

public class CryptoPaymentMethodFields {

    /**
     * Codes used for the helper's field lookup; "FractionDigits" is the same string
     * CryptoProductFields uses, so both classes read one product field.
     */
    static final String FIELD_CODE_CRYPTO_CURRENCY_AMOUNT = "AmountCryptoCurr";
    static final String FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_FEE = "AmountCryptoFee";
    static final String FIELD_CODE_CRYPTO_CURRENCY_RATE = "RateCryptoCurr";
    static final String FIELD_CODE_CRYPTO_CURRENCY_RATE_FEE = "RateCryptoFee";
    static final String FIELD_CODE_CRYPTO_CURRENCY_FEE_CODE = "CryptoFeeCode";
    static final String FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS = "FractionDigits";

    /**
     * Each field stays null unless the helper found the matching code; the helper never passes
     * null to the Builder on purpose.
     */
    private Long cryptoCurrencyAmount;
    private Long cryptoCurrencyRate;
    private Long cryptoCurrencyFee;
    private Long cryptoRateFee;
    private Long cryptoFeeCode;
    private Long fractionDigits;


    /**
     * Copies the Builder's values, leaving those never set as null.
     */
    private CryptoPaymentMethodFields(Builder builder) {
        this.cryptoCurrencyAmount = builder.cryptoCurrencyAmount;
        this.cryptoCurrencyRate = builder.cryptoCurrencyRate;
        this.cryptoCurrencyFee = builder.cryptoCurrencyFee;
        this.cryptoRateFee = builder.cryptoRateFee;
        this.cryptoFeeCode = builder.cryptoFeeCode;
        this.fractionDigits = builder.fractionDigits;
    }

    public Long getCryptoCurrencyAmount() {
        return cryptoCurrencyAmount;
    }

    public Long getCryptoCurrencyRate() {
        return cryptoCurrencyRate;
    }

    public Long getCryptoCurrencyFee() {
        return cryptoCurrencyFee;
    }

    public Long getCryptoRateFee() {
        return cryptoRateFee;
    }

    public Long getCryptoFeeCode() {
        return cryptoFeeCode;
    }

    public Long getFractionDigits() {
        return fractionDigits;
    }

    /**
     * Setters chain by returning the same Builder; build can be called repeatedly, and each call
     * creates a new instance.
     */
    public final static class Builder {

        private Long cryptoCurrencyAmount;
        private Long cryptoCurrencyRate;
        private Long cryptoCurrencyFee;
        private Long cryptoRateFee;
        private Long cryptoFeeCode;
        private Long fractionDigits;

        public Builder() {
        }

        public Builder cryptoCurrencyAmount(Long cryptoCurrencyAmount) {
            this.cryptoCurrencyAmount = cryptoCurrencyAmount;
            return this;
        }

        public Builder cryptoCurrencyRate(Long cryptoCurrencyRate) {
            this.cryptoCurrencyRate = cryptoCurrencyRate;
            return this;
        }

        public Builder cryptoCurrencyFee(Long cryptoCurrencyFee) {
            this.cryptoCurrencyFee = cryptoCurrencyFee;
            return this;
        }

        public Builder cryptoRateFee(Long cryptoRateFee) {
            this.cryptoRateFee = cryptoRateFee;
            return this;
        }

        public Builder cryptoFeeCode(Long cryptoFeeCode) {
            this.cryptoFeeCode = cryptoFeeCode;
            return this;
        }

        public Builder fractionDigits(Long fractionDigits) {
            this.fractionDigits = fractionDigits;
            return this;
        }

        public CryptoPaymentMethodFields build() {
            return new CryptoPaymentMethodFields(this);
        }

    }

}

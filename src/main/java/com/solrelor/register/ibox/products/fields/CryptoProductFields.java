/*
 * Holds product-level crypto settings: a wallet prefix, a fraction digit count and two flags. The
 * helper's getCryptoProductFields fills them from a product's fields, and objects are made only
 * through the nested Builder. The flags are primitive booleans, so a missing field reads as false,
 * while a missing prefix or digit count stays null.
 */
package com.solrelor.register.ibox.products.fields;

public class CryptoProductFields {

    static final String FIELD_CODE_CRYPTO_CURRENCY_WALLET_PREFIX = "WalletPrefix";
    static final String FIELD_CODE_CRYPTO_CURRENCY_FRACTION_DIGITS = "FractionDigits";
    static final String FIELD_CODE_CRYPTO_CURRENCY_SYRINIA_ONLY = "SyriniaOnly";
    /**
     * Only checked for presence; the helper reads this pair's prepare-id flag, not its default
     * value.
     */
    static final String FIELD_CODE_CRYPTO_CURRENCY_AMOUNT_BUY = "AmountBuy";

    private Long fractionDigits;
    private String walletPrefix;
    /**
     * Copied from the "AmountBuy" field's isPrepareId flag rather than from a field of its own.
     */
    private boolean isPrepareId;
    /**
     * True only when the field's default value parses as "true", ignoring case.
     */
    private boolean syriniaOnly;

    private CryptoProductFields(Builder builder) {
        this.fractionDigits = builder.fractionDigits;
        this.walletPrefix = builder.walletPrefix;
        this.isPrepareId = builder.isPrepareId;
        this.syriniaOnly = builder.syriniaOnly;
    }

    public Long getFractionDigits() {
        return fractionDigits;
    }

    public String getWalletPrefix() {
        return walletPrefix;
    }

    public boolean isPrepareId() {
        return isPrepareId;
    }

    public boolean isSyriniaOnly() {
        return syriniaOnly;
    }

    public final static class Builder {

        private Long fractionDigits;
        private String walletPrefix;
        private boolean isPrepareId;
        private boolean syriniaOnly;

        public Builder() {
        }

        public Builder fractionDigits(Long fractionDigits) {
            this.fractionDigits = fractionDigits;
            return this;
        }

        public Builder walletPrefix(String walletPrefix) {
            this.walletPrefix = walletPrefix;
            return this;
        }

        public Builder isPrepareId(boolean prepareId) {
            this.isPrepareId = prepareId;
            return this;
        }

        public Builder syriniaOnly(boolean syriniaOnly) {
            this.syriniaOnly = syriniaOnly;
            return this;
        }

        public CryptoProductFields build() {
            return new CryptoProductFields(this);
        }

    }

}

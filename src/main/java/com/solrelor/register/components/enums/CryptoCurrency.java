/*
 * Supported cryptocurrencies, each with a numeric code, display name, ticker, product code and
 * lowercase crypto identifier, with one lookup per key. Every lookup scans the constants in
 * declaration order and falls back to EMPTY, so callers never receive null.
 */
package com.solrelor.register.components.enums;

public enum CryptoCurrency {
    /**
     * Sentinel for no currency; because its string fields are blank and it is scanned first, any
     * string lookup with an empty argument returns EMPTY.
     */
    EMPTY(0, "", "", "", ""),
    BITCOIN(1, "Bitcoin", "BTC", "BTC_MVP", "bitcoin"),
    BITCOIN_CASH(2, "Bitcoin Cash", "BCH", "BCH_MVP", "bitcoincash"),
    /**
     * The crypto identifier is blank here and on DUCATUS, yet getByCryptoCode("") still returns
     * EMPTY, because EMPTY comes before both.
     */
    GCOX_ACM(3, "GCOX (ACM)", "ACM", "ACM_MVP", ""),
    DUCATUS(4, "Ducatus", "DUC", "DUC_MVP", ""),
    LITECOIN(5, "Litecoin", "LTC", "LTC_MVP", "litecoin"),
    ETHEREUM(6, "Ethereum", "ETH", "ETH_MVP", "ethereum");

    private final int code;
    private final String name;
    private final String shortCode;
    private final String productCode;
    private final String cryptoCode;

    CryptoCurrency(int code, String name, String shortCode, String productCode, String cryptoCode) {
        this.code = code;
        this.name = name;
        this.shortCode = shortCode;
        this.productCode = productCode;
        this.cryptoCode = cryptoCode;
    }

    public static CryptoCurrency getByCode(int code) {
        CryptoCurrency currency = null;
        for (CryptoCurrency currencyCurrent : values()) {
            if (currencyCurrent.getCode() == code) {
                currency = currencyCurrent;
                break;
            }
        }
        return (currency == null ? EMPTY : currency);
    }

    /**
     * Comparison ignores case, so "btc" finds BITCOIN; a null argument never matches and yields
     * EMPTY.
     */
    public static CryptoCurrency getByShortCode(String shortCode) {
        CryptoCurrency currency = null;
        for (CryptoCurrency currencyCurrent : values()) {
            if (currencyCurrent.getShortCode().equalsIgnoreCase(shortCode)) {
                currency = currencyCurrent;
                break;
            }
        }
        return (currency == null ? EMPTY : currency);
    }

    /**
     * Same case-insensitive scan over product codes, so "eth_mvp" yields ETHEREUM.
     */
    public static CryptoCurrency getByProductCode(String productCode) {
        CryptoCurrency currency = null;
        for (CryptoCurrency currencyCurrent : values()) {
            if (currencyCurrent.getProductCode().equalsIgnoreCase(productCode)) {
                currency = currencyCurrent;
                break;
            }
        }
        return (currency == null ? EMPTY : currency);
    }

    /**
     * Matches identifiers such as "bitcoincash"; unmatched or null input yields EMPTY.
     */
    public static CryptoCurrency getByCryptoCode(String cryptoCode) {
        CryptoCurrency currency = null;
        for (CryptoCurrency currencyCurrent : values()) {
            if (currencyCurrent.getCryptoCode().equalsIgnoreCase(cryptoCode)) {
                currency = currencyCurrent;
                break;
            }
        }
        return (currency == null ? EMPTY : currency);
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCryptoCode() {
        return cryptoCode;
    }
}

package com.solrelor.register.crypto.syrinia.data;

/** The blockchains a Syrinia card wallet can hold: the card's blockchain id and the currency code. */
public enum Blockchain {
    Bitcoin("BTC", "BTC"),
    Ethereum("ETH", "ETH");

    private final String id;
    private final String currency;

    Blockchain(String id, String currency) {
        this.id = id;
        this.currency = currency;
    }

    public String getID() {
        return id;
    }

    public String getCurrency() {
        return currency;
    }

    public static Blockchain fromCurrency(String currency) {
        for (Blockchain blockchain : values()) {
            if (blockchain.currency.equalsIgnoreCase(currency)) {
                return blockchain;
            }
        }
        throw new IllegalArgumentException("No blockchain for currency " + currency);
    }
}

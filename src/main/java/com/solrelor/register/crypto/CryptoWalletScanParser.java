package com.solrelor.register.crypto;

/**
 * Reads a scanned wallet code, either a bare address or a payment URI such as
 * "bitcoin:ADDRESS?amount=1": the prefix before the colon, the address up to the query.
 */
public class CryptoWalletScanParser implements WalletScanParser {
    private final String prefix;
    private final String walletNumber;

    public CryptoWalletScanParser(String scanned) {
        String text = scanned == null ? "" : scanned.trim();
        int colon = text.indexOf(':');
        prefix = colon > 0 ? text.substring(0, colon) : "";
        String rest = colon > 0 ? text.substring(colon + 1) : text;
        int query = rest.indexOf('?');
        walletNumber = query >= 0 ? rest.substring(0, query) : rest;
    }

    @Override
    public boolean hasWalletNumber() {
        return !walletNumber.isEmpty();
    }

    @Override
    public String getWalletNumber() {
        return walletNumber;
    }

    @Override
    public boolean hasPrefix() {
        return !prefix.isEmpty();
    }

    @Override
    public String getPrefix() {
        return prefix;
    }
}

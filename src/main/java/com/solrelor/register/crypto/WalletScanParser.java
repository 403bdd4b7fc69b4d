package com.solrelor.register.crypto;

/**
 * What a scanned wallet code holds: the wallet number and, when given, the currency prefix.
 */
public interface WalletScanParser {
    boolean hasWalletNumber();

    String getWalletNumber();

    boolean hasPrefix();

    String getPrefix();
}

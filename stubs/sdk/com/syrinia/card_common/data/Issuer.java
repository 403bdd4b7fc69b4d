// Stands in for the Syrinia card SDK's Issuer (the SDK is not served): an issuer's data and
// transaction keys (hex), read from JSON; fillIssuers makes the list known by issuer id.
package com.syrinia.card_common.data;

import com.syrinia.card_common.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Issuer {
    private static final Map<String, Issuer> ISSUERS = new HashMap<>();

    private String id;
    private KeyPair dataKey;
    private KeyPair transactionKey;

    static class KeyPair {
        String privateKey;
        String publicKey;
    }

    public static void fillIssuers(List<Issuer> issuers) {
        synchronized (ISSUERS) {
            for (Issuer issuer : issuers) {
                ISSUERS.put(issuer.id, issuer);
            }
        }
    }

    public static Issuer findById(String id) {
        synchronized (ISSUERS) {
            return ISSUERS.get(id);
        }
    }

    public String getID() {
        return id;
    }

    /** The private data key, or null when only the public one is known; a key not in hex throws. */
    public byte[] getPrivateDataKey() {
        return dataKey == null || dataKey.privateKey == null ? null : Util.hexToBytes(dataKey.privateKey);
    }

    public byte[] getPrivateTransactionKey() {
        return transactionKey == null || transactionKey.privateKey == null ? null : Util.hexToBytes(transactionKey.privateKey);
    }
}

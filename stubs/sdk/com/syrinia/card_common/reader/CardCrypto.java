// Stands in for the Syrinia card SDK's CardCrypto (the SDK is not served): an issuer's secp256k1
// signature (r || s) of the SHA-256 of the data.
package com.syrinia.card_common.reader;

import com.syrinia.card_common.util.Util;
import com.syrinia.crypto.CryptoUtils;

public class CardCrypto {

    public static byte[] Signature(byte[] privateKey, byte[] data) throws Exception {
        return CryptoUtils.INSTANCE.sign(Util.calculateSHA256(data), privateKey);
    }
}

// Stands in for the Syrinia card SDK's SignTask (the SDK is not served): what a coin engine gives
// to be signed on a card.
package com.syrinia.card_common.tasks;

import com.syrinia.card_common.data.SyriniaCard;

public class SignTask {
    public interface TransactionToSign {
        boolean isSigningMethodSupported(SyriniaCard.SigningMethod signingMethod);

        byte[][] getHashesToSign() throws Exception;

        byte[] getRawDataToSign() throws Exception;

        String getHashAlgToSign() throws Exception;

        byte[] getIssuerTransactionSignature(byte[] txForSign) throws Exception;

        void onSignCompleted(byte[] signature) throws Exception;
    }
}

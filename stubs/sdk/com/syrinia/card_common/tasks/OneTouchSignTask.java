// Stands in for the Syrinia card SDK's OneTouchSignTask (the SDK is not served): a read and a
// sign in one tap, asking the app for the transaction once the card is known.
package com.syrinia.card_common.tasks;

import com.syrinia.card_common.data.SyriniaCard;

public class OneTouchSignTask {
    public interface TransactionToSign {
        boolean isSigningOnCardSupported(SyriniaCard card);

        boolean isIssuerCanSignData(SyriniaCard card);

        boolean isIssuerCanSignTransaction(SyriniaCard card);

        byte[][] getHashesToSign(SyriniaCard card) throws Exception;

        byte[] getRawDataToSign(SyriniaCard card) throws Exception;

        String getHashAlgToSign(SyriniaCard card) throws Exception;

        byte[] getIssuerTransactionSignature(SyriniaCard card, byte[] txForSign) throws Exception;

        void onSignCompleted(SyriniaCard card, byte[] txForSend) throws Exception;
    }
}

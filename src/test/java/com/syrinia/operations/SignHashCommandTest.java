/*
 * Runs SignHashCommand against an in-memory card with id CB79000000018201 through a CardSession
 * with a default Config. The helper `sign` captures the completion result and returns it as soon
 * as run returns. One test checks that a signature made with the wallet key verifies for the
 * signed hash and fails for a changed one. The other checks that naming a key the card holds no
 * wallet for ends in a Failure.
 */
package com.syrinia.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrinia.common.CompletionResult;
import com.syrinia.common.core.CardSession;
import com.syrinia.common.core.Config;
import com.syrinia.crypto.CryptoUtils;
import com.syrinia.operations.sign.SignHashCommand;
import com.syrinia.operations.sign.SignHashResponse;
import com.syrinia.syrinia_sdk_new.nfc.SyriniaCardStandIn;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class SignHashCommandTest {

    private final SyriniaCardStandIn card = new SyriniaCardStandIn("CB79000000018201");

    private CompletionResult<SignHashResponse> sign(byte[] hash, byte[] walletPublicKey) {
        AtomicReference<CompletionResult<SignHashResponse>> out = new AtomicReference<>();
        // The third argument is null. The result is read right after run, so this helper expects
        // the callback to have been called by then; otherwise it returns null.
        new SignHashCommand(hash, walletPublicKey, null).run(new CardSession(card, new Config()), result -> {
            out.set(result);
            // The callback has to return a value, and nothing reads it.
            return null;
        });
        return out.get();
    }

    @Test
    public void signatureOfTheHashVerifiesWithTheWalletKey() throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("receipt 42".getBytes());
        CompletionResult<SignHashResponse> result = sign(hash, card.getWalletPublicKey());

        // The cast is the success check: a Failure result would throw ClassCastException here.
        SignHashResponse response = ((CompletionResult.Success<SignHashResponse>) result).getData();
        assertEquals("CB79000000018201", response.getCardId());
        // The card is new for each test, so this first signature brings the count to 1.
        assertEquals(Integer.valueOf(1), response.getTotalSignedHashes());
        assertTrue(CryptoUtils.INSTANCE.verify(card.getWalletPublicKey(), hash, response.getSignature()));
        // Flips the lowest bit of the first hash byte; the same signature must then no longer
        // verify.
        hash[0] ^= 1;
        assertFalse(CryptoUtils.INSTANCE.verify(card.getWalletPublicKey(), hash, response.getSignature()));
    }

    @Test
    public void signingWithAKeyTheCardDoesNotHoldFails() {
        // Passes the card's own public key where a wallet key is expected, with a 32-byte all-zero
        // hash.
        CompletionResult<SignHashResponse> result = sign(new byte[32], card.getCardPublicKey());

        assertEquals(0x6A88, ((CompletionResult.Failure<SignHashResponse>) result).getError().getCode());
    }
}

/*
 * Signs one hash by sending it as a one-element batch to SignCommand and reducing the batch
 * SignResponse to a single-signature SignHashResponse. Failures are passed on with the same error,
 * so the caller's callback receives exactly one result for each result SignCommand reports.
 */
package com.syrinia.operations.sign

import com.syrinia.common.CompletionResult
import com.syrinia.common.core.CardSession
import com.syrinia.common.core.CardSessionRunnable
import com.syrinia.common.hdWallet.DerivationPath

/**
 * This command signs a single hash using a wallet private key by running [SignCommand].
 * @property walletPublicKey Wallet public key.
 * @property hash Hash to sign.
 */
class SignHashCommand(private val hash: ByteArray,
                      private val walletPublicKey: ByteArray,
                      private val derivationPath: DerivationPath? = null)
    : CardSessionRunnable<SignHashResponse> {

    override fun run(session: CardSession, callback: (result: CompletionResult<SignHashResponse>) -> Unit) {
        // The hash is wrapped in a one-element array so the batch signing path is reused, and
        // derivationPath is passed through unchanged (null by default).
        SignCommand(arrayOf(hash), walletPublicKey, derivationPath).run(session) { result ->
            when (result) {
                is CompletionResult.Success -> {
                    // Index 0 is the signature for the only hash sent, while cardId and
                    // totalSignedHashes are copied unchanged from the batch response.
                    callback(
                            CompletionResult.Success(
                                    SignHashResponse(
                                            result.data.cardId,
                                            result.data.signatures[0],
                                            result.data.totalSignedHashes
                                    )
                            )
                    )
                }
                is CompletionResult.Failure -> {
                    // A new Failure is built because the result type differs (SignResponse versus
                    // SignHashResponse), but the error object itself is forwarded as is.
                    callback(CompletionResult.Failure(result.error))
                }
            }
        }
    }
}

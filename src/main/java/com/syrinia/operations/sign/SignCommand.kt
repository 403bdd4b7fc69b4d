package com.syrinia.operations.sign

import com.syrinia.common.CompletionResult
import com.syrinia.common.core.CardSession
import com.syrinia.common.core.CardSessionRunnable
import com.syrinia.common.core.Tlv
import com.syrinia.common.hdWallet.DerivationPath

/**
 * Signs [hashes] (all of one size) with the wallet whose public key is [walletPublicKey]. The card
 * returns the signatures back to back, 64 bytes each, in the order of the hashes.
 */
class SignCommand(private val hashes: Array<ByteArray>,
                  private val walletPublicKey: ByteArray,
                  private val derivationPath: DerivationPath? = null)
    : CardSessionRunnable<SignResponse> {

    override fun run(session: CardSession, callback: (result: CompletionResult<SignResponse>) -> Unit) {
        val tlvs = linkedMapOf(
                Tlv.WALLET_PUBLIC_KEY to walletPublicKey,
                Tlv.HASH_SIZE to Tlv.intBytes(hashes[0].size),
                Tlv.TRANSACTION_OUT_HASH to hashes.reduce { acc, hash -> acc + hash })
        session.cardId?.let { tlvs[Tlv.CARD_ID] = it.toByteArray() }
        derivationPath?.let { tlvs[Tlv.DERIVATION_PATH] = it.rawPath.toByteArray() }
        session.send(CardSession.INS_SIGN, tlvs) { result ->
            when (result) {
                is CompletionResult.Success -> {
                    val signatures = result.data[Tlv.WALLET_SIGNATURE] ?: ByteArray(0)
                    callback(CompletionResult.Success(SignResponse(
                            String(result.data[Tlv.CARD_ID] ?: ByteArray(0)),
                            (0 until signatures.size / SIGNATURE_SIZE).map {
                                signatures.copyOfRange(it * SIGNATURE_SIZE, (it + 1) * SIGNATURE_SIZE)
                            },
                            result.data[Tlv.WALLET_SIGNED_HASHES]?.let(Tlv::intValue))))
                }
                is CompletionResult.Failure -> callback(CompletionResult.Failure(result.error))
            }
        }
    }

    companion object {
        private const val SIGNATURE_SIZE = 64
    }
}

// Stands in for the Syrinia SDK's entry point (the SDK is not served): runs a scan or a sign in a
// card session over the reader; the scan reads the card into a Card, the sign runs the library's
// SignHashCommand.
package com.syrinia

import com.syrinia.common.CompletionResult
import com.syrinia.common.core.CardSession
import com.syrinia.common.core.CardSessionRunnable
import com.syrinia.common.core.Config
import com.syrinia.common.core.Message
import com.syrinia.common.core.SessionViewDelegate
import com.syrinia.common.core.Tlv
import com.syrinia.common.card.Card
import com.syrinia.common.card.CardWallet
import com.syrinia.common.card.EllipticCurve
import com.syrinia.common.card.FirmwareVersion
import com.syrinia.common.nfc.CardReader
import com.syrinia.common.services.secure.SecureStorage
import com.syrinia.operations.sign.SignHashCommand
import com.syrinia.operations.sign.SignHashResponse

class SyriniaSdk(
    private val reader: CardReader,
    private val viewDelegate: SessionViewDelegate,
    private val secureStorage: SecureStorage,
    private val config: Config = Config()
) {
    fun scanCard(initialMessage: Message? = null, callback: (CompletionResult<Card>) -> Unit) =
        startSessionWithRunnable(ScanTask(), null, initialMessage, callback)

    fun sign(hash: ByteArray, walletPublicKey: ByteArray, cardId: String? = null, initialMessage: Message? = null,
             callback: (CompletionResult<SignHashResponse>) -> Unit) =
        startSessionWithRunnable(SignHashCommand(hash, walletPublicKey), cardId, initialMessage, callback)

    fun <T> startSessionWithRunnable(runnable: CardSessionRunnable<T>, cardId: String? = null, initialMessage: Message? = null,
                                     callback: (CompletionResult<T>) -> Unit) {
        viewDelegate.onSessionStarted(cardId, initialMessage)
        runnable.run(CardSession(reader, config)) { result ->
            viewDelegate.onSessionStopped((result as? CompletionResult.Failure)?.error)
            callback(result)
        }
    }

    private class ScanTask : CardSessionRunnable<Card> {
        override fun run(session: CardSession, callback: (result: CompletionResult<Card>) -> Unit) {
            session.send(CardSession.INS_READ, emptyMap()) { result ->
                when (result) {
                    is CompletionResult.Success -> callback(CompletionResult.Success(toCard(result.data)))
                    is CompletionResult.Failure -> callback(CompletionResult.Failure(result.error))
                }
            }
        }

        private fun toCard(tlvs: Map<Int, ByteArray>): Card {
            fun text(tag: Int) = String(tlvs[tag] ?: ByteArray(0))
            val curve = EllipticCurve.byName(text(Tlv.CURVE_ID)) ?: EllipticCurve.Secp256k1
            val wallets = tlvs[Tlv.WALLET_PUBLIC_KEY]?.let {
                listOf(CardWallet(it, curve, 0, tlvs[Tlv.WALLET_SIGNED_HASHES]?.let(Tlv::intValue)))
            } ?: emptyList()
            return Card(text(Tlv.CARD_ID), text(Tlv.BATCH_ID), tlvs[Tlv.CARD_PUBLIC_KEY] ?: ByteArray(0),
                FirmwareVersion(text(Tlv.FIRMWARE)), Card.Manufacturer(text(Tlv.MANUFACTURER_NAME), null),
                Card.Issuer(text(Tlv.ISSUER_NAME), tlvs[Tlv.ISSUER_PUBLIC_KEY] ?: ByteArray(0)),
                Card.Settings(0, 1), Card.LinkedTerminalStatus.None, false, null, listOf(curve), wallets)
        }
    }
}

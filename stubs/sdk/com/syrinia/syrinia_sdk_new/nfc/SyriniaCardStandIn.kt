// Stands in for a Syrinia NFC card (a device): it holds a card key and one wallet key (secp256k1)
// and answers the read and sign commands as such a card would: the read gives its id, keys,
// issuer and wallet; a sign gives a signature of each hash by the wallet key, and counts them.
// Any other instruction is answered "instruction not supported" (6D00).
package com.syrinia.syrinia_sdk_new.nfc

import com.syrinia.common.core.CardSession
import com.syrinia.common.core.Tlv
import com.syrinia.common.nfc.CardReader
import com.syrinia.crypto.CryptoUtils

class SyriniaCardStandIn(val cardId: String = "CB79000000018201") : CardReader {
    private val cardPrivateKey = CryptoUtils.generatePrivateKey()
    private val walletPrivateKey = CryptoUtils.generatePrivateKey()
    private val issuerPrivateKey = CryptoUtils.generatePrivateKey()
    val cardPublicKey: ByteArray = CryptoUtils.publicKeyOf(cardPrivateKey)
    val walletPublicKey: ByteArray = CryptoUtils.publicKeyOf(walletPrivateKey)
    private var signedHashes = 0

    override fun transceive(apdu: ByteArray): ByteArray {
        val request = Tlv.decode(apdu.copyOfRange(6, apdu.size))
        return when (apdu[1].toInt() and 0xFF) {
            CardSession.INS_READ -> Tlv.encode(linkedMapOf(
                Tlv.CARD_ID to cardId.toByteArray(),
                Tlv.BATCH_ID to cardId.substring(0, 4).toByteArray(),
                Tlv.CARD_PUBLIC_KEY to cardPublicKey,
                Tlv.FIRMWARE to "4.12r".toByteArray(),
                Tlv.MANUFACTURER_NAME to "SYRINIA".toByteArray(),
                Tlv.ISSUER_NAME to "SYRINIA".toByteArray(),
                Tlv.ISSUER_PUBLIC_KEY to CryptoUtils.publicKeyOf(issuerPrivateKey),
                Tlv.CURVE_ID to "secp256k1".toByteArray(),
                Tlv.WALLET_PUBLIC_KEY to walletPublicKey,
                Tlv.WALLET_SIGNED_HASHES to Tlv.intBytes(signedHashes))) + OK
            CardSession.INS_SIGN -> sign(request)
            else -> byteArrayOf(0x6D, 0x00)
        }
    }

    private fun sign(request: Map<Int, ByteArray>): ByteArray {
        if (!request[Tlv.WALLET_PUBLIC_KEY].contentEquals(walletPublicKey)) return byteArrayOf(0x6A, 0x88.toByte())
        if (request.containsKey(Tlv.DERIVATION_PATH)) return byteArrayOf(0x6A, 0x86.toByte())
        val size = Tlv.intValue(request[Tlv.HASH_SIZE] ?: return byteArrayOf(0x6A, 0x80.toByte()))
        val hashes = request[Tlv.TRANSACTION_OUT_HASH] ?: return byteArrayOf(0x6A, 0x80.toByte())
        if (size == 0 || hashes.size % size != 0) return byteArrayOf(0x6A, 0x80.toByte())
        val signatures = (0 until hashes.size / size).fold(ByteArray(0)) { acc, i ->
            acc + CryptoUtils.sign(hashes.copyOfRange(i * size, (i + 1) * size), walletPrivateKey)
        }
        signedHashes += hashes.size / size
        return Tlv.encode(linkedMapOf(
            Tlv.CARD_ID to cardId.toByteArray(),
            Tlv.WALLET_SIGNATURE to signatures,
            Tlv.WALLET_SIGNED_HASHES to Tlv.intBytes(signedHashes))) + OK
    }

    companion object {
        private val OK = byteArrayOf(0x90.toByte(), 0x00)

        /** The card a tap brings into the field. */
        val inField = SyriniaCardStandIn()
    }
}

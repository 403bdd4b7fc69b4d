// Stands in for the Syrinia SDK's CardSession (the SDK is not served): sends a command (an
// instruction and its TLVs) through the reader and gives back the card's TLVs, or the card's error
// status as a failure.
package com.syrinia.common.core

import com.syrinia.common.CompletionResult
import com.syrinia.common.SyriniaSdkError
import com.syrinia.common.nfc.CardReader

class CardSession(private val reader: CardReader, val config: Config) {
    var cardId: String? = null

    fun send(instruction: Int, tlvs: Map<Int, ByteArray>, callback: (CompletionResult<Map<Int, ByteArray>>) -> Unit) {
        val data = Tlv.encode(tlvs)
        val apdu = byteArrayOf(0, instruction.toByte(), 0, 0, (data.size shr 8).toByte(), data.size.toByte()) + data
        val answer = try {
            reader.transceive(apdu)
        } catch (e: Exception) {
            callback(CompletionResult.Failure(SyriniaSdkError(STATUS_TAG_LOST, e.message ?: "Tag lost")))
            return
        }
        val status = ((answer[answer.size - 2].toInt() and 0xFF) shl 8) or (answer[answer.size - 1].toInt() and 0xFF)
        if (status != STATUS_OK) {
            callback(CompletionResult.Failure(SyriniaSdkError(status, "Card answered %04X".format(status))))
            return
        }
        val result = Tlv.decode(answer.copyOfRange(0, answer.size - 2))
        result[Tlv.CARD_ID]?.let { cardId = String(it) }
        callback(CompletionResult.Success(result))
    }

    companion object {
        const val INS_READ = 0xF2
        const val INS_SIGN = 0xFB
        const val INS_READ_FILE = 0xD1
        const val STATUS_OK = 0x9000
        const val STATUS_TAG_LOST = 0x6F00
    }
}

// Stands in for the Syrinia SDK's TLV coding of card commands (the SDK is not served): a tag byte,
// a length (one byte, or 0xFF and two bytes) and the value.
package com.syrinia.common.core

import java.io.ByteArrayOutputStream

object Tlv {
    const val CARD_ID = 0x01
    const val CARD_PUBLIC_KEY = 0x03
    const val FIRMWARE = 0x80
    const val MANUFACTURER_NAME = 0x20
    const val ISSUER_NAME = 0x21
    const val ISSUER_PUBLIC_KEY = 0x22
    const val BATCH_ID = 0x24
    const val CURVE_ID = 0x05
    const val HASH_SIZE = 0x51
    const val TRANSACTION_OUT_HASH = 0x50
    const val WALLET_PUBLIC_KEY = 0x60
    const val WALLET_SIGNATURE = 0x61
    const val WALLET_SIGNED_HASHES = 0x62
    const val DERIVATION_PATH = 0x2A
    const val FILE_INDEX = 0x26
    const val OFFSET = 0x23

    fun encode(tlvs: Map<Int, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        for ((tag, value) in tlvs) {
            out.write(tag)
            if (value.size < 0xFF) out.write(value.size) else {
                out.write(0xFF); out.write(value.size shr 8); out.write(value.size and 0xFF)
            }
            out.write(value)
        }
        return out.toByteArray()
    }

    fun decode(data: ByteArray): Map<Int, ByteArray> {
        val map = LinkedHashMap<Int, ByteArray>()
        var i = 0
        while (i < data.size) {
            val tag = data[i++].toInt() and 0xFF
            var len = data[i++].toInt() and 0xFF
            if (len == 0xFF) {
                len = ((data[i].toInt() and 0xFF) shl 8) or (data[i + 1].toInt() and 0xFF); i += 2
            }
            map[tag] = data.copyOfRange(i, i + len)
            i += len
        }
        return map
    }

    fun intValue(value: ByteArray): Int = value.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

    fun intBytes(value: Int): ByteArray = byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())
}

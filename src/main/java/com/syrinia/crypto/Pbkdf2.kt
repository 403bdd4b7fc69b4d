package com.syrinia.crypto

import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.macs.HMac
import org.spongycastle.crypto.params.KeyParameter
import java.security.InvalidKeyException
import kotlin.experimental.xor

/**
 * One HMac is reused across calls, so concurrent deriveKey calls on one instance would interleave
 * its state.
 */
class Pbkdf2 {
    /**  the underlying MAC to use. */
    private val hmac: HMac = HMac(SHA256Digest())

    /**
     * PBKDF2 key derivation with HMAC-SHA256.
     *
     * @param password
     * the password.
     * @param salt
     * the salt.
     * @param iterations
     * the iteration count.
     * @return the derived key, as long as the MAC output.
     * @throws InvalidKeyException
     * if the derived key is too long.
     */
    fun deriveKey(password: ByteArray, salt: ByteArray, iterations: Int): ByteArray {
        // The output is exactly one MAC block (32 bytes for SHA-256), so the loop runs once with
        // count 1.
        val derivedKeyLength = hmac.macSize
        if (derivedKeyLength > (Math.pow(2.0, 32.0) - 1) * hmac.macSize)
            throw InvalidKeyException("Derived key to long")

        // K_{i}
        val blockValue = ByteArray(derivedKeyLength)

        var resPos = 0
        // Layout for SHA-256: bytes 0-31 and 32-63 alternate as U buffers, 64-95 hold the XOR
        // accumulator, and 96-99 hold the counter (100 bytes total).
        val pos = hmac.macSize shl 1
        val index = hmac.macSize + pos
        val inputBlock = ByteArray(index + 4)

        val key = KeyParameter(password)
        hmac.init(key)

        var count = 1

        while (resPos < derivedKeyLength) {
            storeInt32BE(count, inputBlock, index)

            /*
             * U_{1} = PRF(P, S || INT (i)) ;
             */
            hmac.apply {
                update(salt, 0, salt.size)
                reset()
                update(salt, 0, salt.size)
                update(inputBlock, index, 4) // block counter from the input buffer
                doFinal(inputBlock, pos)
            }

            // The accumulator at pos already holds U_1. This copy makes U_1 the input of the next
            // round.
            System.arraycopy(inputBlock, pos, inputBlock, 0, hmac.macSize)

            var usePos = 0
            var uValue = hmac.macSize

            // When iterations is 1 or less, the loop is skipped and the key is U_1.
            for (i in 1 until iterations) {
                hmac.init(key)
                hmac.update(inputBlock, usePos, hmac.macSize)
                hmac.doFinal(inputBlock, uValue)

                // This XORs the new U_i into the accumulator, one byte at a time over macSize
                // bytes.
                var xi = pos
                var xu = uValue
                while (xi < index) {
                    inputBlock[xi] = (inputBlock[xi] xor inputBlock[xu])
                    xi++
                    xu++
                }

                // swap the temporary buffers
                uValue = usePos.also { usePos = uValue }
            }

            // minOf trims the final block when fewer than macSize bytes remain.
            System.arraycopy(inputBlock, pos, blockValue, resPos, minOf(derivedKeyLength - resPos, hmac.macSize))

            resPos += hmac.macSize
            count++
        }

        // This wipes the intermediate U values and the accumulator, while blockValue keeps the
        // result.
        inputBlock.fill(0)

        return blockValue
    }

    /**
     * Big-endian order, so 1 is stored as 00 00 00 01.
     */
    private fun storeInt32BE(value: Int, bytes: ByteArray, offSet: Int) {
        bytes[offSet + 3] = value.toByte()
        bytes[offSet + 2] = (value ushr 8).toByte()
        bytes[offSet + 1] = (value ushr 16).toByte()
        bytes[offSet] = (value ushr 24).toByte()
    }
}

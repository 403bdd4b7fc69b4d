// Stands in for the Syrinia SDK's crypto utilities (the SDK is not served): secp256k1 key pairs,
// and ECDSA signatures of a hash as r || s (32 bytes each), made and checked with spongycastle.
package com.syrinia.crypto

import org.spongycastle.asn1.sec.SECNamedCurves
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.params.ECDomainParameters
import org.spongycastle.crypto.params.ECPrivateKeyParameters
import org.spongycastle.crypto.params.ECPublicKeyParameters
import org.spongycastle.crypto.signers.ECDSASigner
import org.spongycastle.crypto.signers.HMacDSAKCalculator
import java.math.BigInteger
import java.security.SecureRandom

object CryptoUtils {
    private val params = SECNamedCurves.getByName("secp256k1")
    private val domain = ECDomainParameters(params.curve, params.g, params.n, params.h)

    /** A new private key (32 bytes). */
    fun generatePrivateKey(): ByteArray {
        var d: BigInteger
        do {
            d = BigInteger(256, SecureRandom())
        } while (d.signum() == 0 || d >= domain.n)
        return toBytes(d)
    }

    /** The uncompressed public key (65 bytes) of a private key. */
    fun publicKeyOf(privateKey: ByteArray): ByteArray =
        domain.g.multiply(BigInteger(1, privateKey)).normalize().getEncoded(false)

    fun sign(hash: ByteArray, privateKey: ByteArray): ByteArray {
        val signer = ECDSASigner(HMacDSAKCalculator(SHA256Digest()))
        signer.init(true, ECPrivateKeyParameters(BigInteger(1, privateKey), domain))
        val (r, s) = signer.generateSignature(hash)
        // low-s form, as wallets expect
        val lowS = if (s > domain.n.shiftRight(1)) domain.n - s else s
        return toBytes(r) + toBytes(lowS)
    }

    fun verify(publicKey: ByteArray, hash: ByteArray, signature: ByteArray): Boolean {
        if (signature.size != 64) return false
        val signer = ECDSASigner()
        signer.init(false, ECPublicKeyParameters(domain.curve.decodePoint(publicKey), domain))
        return signer.verifySignature(hash, BigInteger(1, signature.copyOfRange(0, 32)),
            BigInteger(1, signature.copyOfRange(32, 64)))
    }

    private fun toBytes(value: BigInteger): ByteArray {
        val bytes = value.toByteArray()
        return when {
            bytes.size == 32 -> bytes
            bytes.size > 32 -> bytes.copyOfRange(bytes.size - 32, bytes.size)
            else -> ByteArray(32 - bytes.size) + bytes
        }
    }

    private operator fun Array<BigInteger>.component1() = this[0]
    private operator fun Array<BigInteger>.component2() = this[1]
}

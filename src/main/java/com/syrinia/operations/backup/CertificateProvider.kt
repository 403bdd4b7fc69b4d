package com.syrinia.operations.backup

/**
 * A card that shows its public key with the issuer's signature of it.
 */
interface CertificateProvider {
    val cardPublicKey: ByteArray
    val issuerSignature: ByteArray
}

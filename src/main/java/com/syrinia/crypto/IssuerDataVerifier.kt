/*
 * Declares the check of an issuer signature using a public key.
 */
package com.syrinia.crypto

interface IssuerDataVerifier {
    fun verify(issuerPublicKey: ByteArray,
            signature: ByteArray,
            issuerDataToVerify: IssuerDataToVerify
    ): Boolean
}

package com.syrinia.common.card

/**
 * A wallet on the card: its public key, curve and how many hashes it has signed.
 */
data class CardWallet(
    val publicKey: ByteArray,
    val curve: EllipticCurve,
    val index: Int,
    val totalSignedHashes: Int?
)

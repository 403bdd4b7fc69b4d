package com.syrinia.common.card

/**
 * Curves a card's keys may use; [curve] is the name the card reports.
 */
enum class EllipticCurve(val curve: String) {
    Secp256k1("secp256k1"),
    Ed25519("ed25519"),
    Secp256r1("secp256r1");

    companion object {
        fun byName(curve: String): EllipticCurve? = values().find { it.curve == curve }
    }
}

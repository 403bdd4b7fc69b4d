package com.syrinia.common.card

/**
 * How a card signs: hashes given to it, or raw data it hashes itself.
 */
enum class SigningMethod(val code: Int) {
    SignHash(0),
    SignRaw(1);
}

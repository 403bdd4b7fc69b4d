package com.syrinia.operations.attestation

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

/**
 * The wallet's signature of the challenge (and the card's salt), proving the card holds the key.
 */
@JsonClass(generateAdapter = true)
class AttestWalletKeyResponse(
    val cardId: String,
    val salt: ByteArray?,
    val walletSignature: ByteArray?,
    val challenge: ByteArray,
    val counter: Int?
) : CommandResponse

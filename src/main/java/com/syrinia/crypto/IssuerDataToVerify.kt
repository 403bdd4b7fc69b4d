package com.syrinia.crypto

import com.squareup.moshi.JsonClass

/**
 * The data an issuer's signature covers: the card id with the issuer data or its size, and the
 * counter where replay protection is on.
 */
@JsonClass(generateAdapter = true)
class IssuerDataToVerify(
    val cardId: String,
    val issuerData: ByteArray?,
    val issuerDataCounter: Int? = null,
    val issuerExtraDataSize: Int? = null
)

package com.syrinia.operations.issuerAndUserData

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

/**
 * A chunk of the issuer's extra data; the first answer gives its [size], the last its signature
 * and counter.
 */
@JsonClass(generateAdapter = true)
class ReadIssuerExtraDataResponse(
    val cardId: String,
    val size: Int?,
    val issuerData: ByteArray,
    val issuerDataSignature: ByteArray?,
    val issuerDataCounter: Int?
) : CommandResponse

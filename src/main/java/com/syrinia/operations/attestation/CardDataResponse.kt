/*
 * Holds two optional signature strings, read from and written to snake_case JSON keys.
 */
package com.syrinia.operations.attestation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CardDataResponse(@Json(name = "manufacturer_signature") val manufacturerSignature: String?,
        @Json(name = "issuer_signature") val issuerSignature: String?)

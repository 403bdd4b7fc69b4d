package com.syrinia.operations

import com.squareup.moshi.JsonClass

/**
 * The card's half of a session key exchange and its tag's uid.
 */
@JsonClass(generateAdapter = true)
class OpenSessionResponse(
    val sessionKeyB: ByteArray,
    val uid: ByteArray
) : CommandResponse

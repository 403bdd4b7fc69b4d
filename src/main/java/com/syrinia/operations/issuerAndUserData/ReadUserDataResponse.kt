/*
 * A card's user data and protected user data, each with its own counter, along with the id of the
 * card it came from.
 */
package com.syrinia.operations.issuerAndUserData

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

@JsonClass(generateAdapter = true)
class ReadUserDataResponse(
    val cardId: String,
    val userData: ByteArray,
    val userProtectedData: ByteArray,
    val userCounter: Int,
    val userProtectedCounter: Int
) : CommandResponse

package com.syrinia.operations.sign

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

/**
 * Response from [SignHashCommand].
 * @property cardId CID, Unique Syrinia card ID number
 * @property signature Signed hash.
 * @property totalSignedHashes Counter that shows total signed hashes, returned by the card.
 */
@JsonClass(generateAdapter = true)
data class SignHashResponse(
        val cardId: String,
        val signature: ByteArray,
        val totalSignedHashes: Int?
) : CommandResponse

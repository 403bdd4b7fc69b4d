package com.syrinia.operations.sign

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

/**
 * Response from [SignCommand].
 * @property cardId CID, Unique Syrinia card ID number
 * @property signatures Signed hashes.
 * @property totalSignedHashes Counter that shows total signed hashes, returned by the card.
 */
@JsonClass(generateAdapter = true)
data class SignResponse(
        val cardId: String,
        val signatures: List<ByteArray>,
        val totalSignedHashes: Int?
) : CommandResponse

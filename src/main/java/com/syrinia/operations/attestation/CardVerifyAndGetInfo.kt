package com.syrinia.operations.attestation

import com.squareup.moshi.JsonClass

/**
 * The verification service's answer on a card: passed or not, its batch, artwork and a
 * substitution where the card's data was replaced.
 */
class CardVerifyAndGetInfo {
    class Response(val results: List<Item>) {
        @JsonClass(generateAdapter = true)
        data class Item(
            val error: String? = null,
            val CID: String = "",
            val passed: Boolean = false,
            val batch: String = "",
            val artwork: ArtworkInfo? = null,
            val substitution: SubstitutionInfo? = null
        ) {
            @JsonClass(generateAdapter = true)
            data class SubstitutionInfo(
                val data: String? = null,
                val signature: String? = null
            )
        }
    }
}

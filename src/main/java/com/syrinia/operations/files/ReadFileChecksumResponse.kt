/*
 * A card's checksum of one file, with the card id and, where given, the file's index.
 */
package com.syrinia.operations.files

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

@JsonClass(generateAdapter = true)
class ReadFileChecksumResponse(
    val cardId: String,
    val checksum: ByteArray,
    val fileIndex: Int?
) : CommandResponse

/*
 * Carries a backup card's cardId, public key, linking key and attestSignature as a
 * CommandResponse.
 */
package com.syrinia.operations.backup

import com.squareup.moshi.JsonClass
import com.syrinia.operations.CommandResponse

@JsonClass(generateAdapter = true)
class RawBackupCard(
    val cardId: String,
    val cardPublicKey: ByteArray,
    val linkingKey: ByteArray,
    val attestSignature: ByteArray
) : CommandResponse

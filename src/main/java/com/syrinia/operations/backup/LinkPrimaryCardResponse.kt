/*
 * A card's answer to linking a primary card: its id and the backup state as a BackupRawStatus,
 * with no card count.
 */
package com.syrinia.operations.backup

import com.squareup.moshi.JsonClass
import com.syrinia.common.card.Card
import com.syrinia.operations.CommandResponse

@JsonClass(generateAdapter = true)
class LinkPrimaryCardResponse(
    val cardId: String,
    val backupStatus: Card.BackupRawStatus
) : CommandResponse

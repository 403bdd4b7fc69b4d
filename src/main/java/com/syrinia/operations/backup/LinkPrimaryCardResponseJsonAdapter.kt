/*
 * Reads and writes LinkPrimaryCardResponse as a JSON object with the keys cardId and backupStatus,
 * passing each value to an adapter taken from the supplied Moshi instance at construction.
 * fromJson collects the values into nullable locals in whatever order the keys arrive and builds
 * the response only after the object closes, so both keys must be present and non-null.
 */
package com.syrinia.operations.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.syrinia.common.card.Card

class LinkPrimaryCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkPrimaryCardResponse>() {
    /**
     * selectName returns 0 for cardId, 1 for backupStatus and -1 for any other key, and the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "backupStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    private val backupRawStatusAdapter: JsonAdapter<Card.BackupRawStatus> = moshi.adapter(
        Card.BackupRawStatus::class.java, emptySet(), "backupStatus"
    )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LinkPrimaryCardResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkPrimaryCardResponse {
        var cardId: String? = null
        var backupStatus: Card.BackupRawStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardId", "cardId", reader
                )
                1 -> backupStatus = backupRawStatusAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("backupStatus", "backupStatus", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored, so extra
                    // fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, and a key never seen reaches missingProperty here,
        // which throws rather than returning a partial response.
        return LinkPrimaryCardResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            backupStatus = backupStatus ?: throw Util.missingProperty(
                "backupStatus", "backupStatus", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: LinkPrimaryCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("backupStatus")
        backupRawStatusAdapter.toJson(writer, value_.backupStatus)
        writer.endObject()
    }
}

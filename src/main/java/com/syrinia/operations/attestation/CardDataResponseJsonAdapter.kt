/*
 * Converts CardDataResponse to and from a JSON object keyed by the snake_case names set in the
 * class's @Json annotations. A single nullable string adapter serves both fields, so neither key
 * is required, and a missing or null value becomes a null property. Unknown keys are skipped, and
 * toJson writes both names in a fixed order.
 */
package com.syrinia.operations.attestation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardDataResponse>() {
    /**
     * Each name's position here is its case number in fromJson's when.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("manufacturer_signature", "issuer_signature")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "manufacturerSignature")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CardDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CardDataResponse {
        reader.beginObject()
        var manufacturerSignature: String? = null
        var issuerSignature: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> manufacturerSignature = nullableStringAdapter.fromJson(reader)
                1 -> issuerSignature = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardDataResponse(
                manufacturerSignature = manufacturerSignature,
                issuerSignature = issuerSignature
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardDataResponse?) {
        // A null object is rejected; only the two fields inside may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("manufacturer_signature")
        nullableStringAdapter.toJson(writer, value_.manufacturerSignature)
        writer.name("issuer_signature")
        nullableStringAdapter.toJson(writer, value_.issuerSignature)
        writer.endObject()
    }
}

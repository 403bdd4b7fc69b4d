/*
 * Converts ReadIssuerExtraDataResponse to and from a JSON object with Moshi. fromJson walks the
 * object once and matches each key to its position in options. It hands each value to one of the
 * adapters fetched once in the constructor, then builds the response, failing if cardId or
 * issuerData never appeared. toJson writes the same five keys in a fixed order with the same
 * adapters, and size, issuerDataSignature and issuerDataCounter may be null in either direction.
 */
package com.syrinia.operations.issuerAndUserData

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadIssuerExtraDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReadIssuerExtraDataResponse>() {
    /**
     * selectName returns the index of a key in this list, so the when branches in fromJson depend
     * on this order; reordering the keys without the branches would route values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardId", "size",
        "issuerData", "issuerDataSignature",
        "issuerDataCounter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    /**
     * Uses the boxed Int type so that a JSON null reads back as null; size and issuerDataCounter
     * share this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "size")

    private val byteArrayAdapter: JsonAdapter<ByteArray> =
        moshi.adapter(ByteArray::class.java, emptySet(), "issuerData")

    private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> =
        moshi.adapter(ByteArray::class.java, emptySet(), "issuerDataSignature")

    /**
     * Capacity 49 is exactly the result length: 21 characters of prefix, 27 of the class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = StringBuilder(49)
        .append("GeneratedJsonAdapter(").append("ReadIssuerExtraDataResponse").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ReadIssuerExtraDataResponse {
        var cardId: String? = null
        var size: Int? = null
        var issuerData: ByteArray? = null
        var issuerDataSignature: ByteArray? = null
        var issuerDataCounter: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input is read again and the later value wins. An explicit null
            // for cardId or issuerData fails here with unexpectedNull, while a key that is absent
            // altogether is caught after the loop as missingProperty.
            when (reader.selectName(options)) {
                0 -> cardId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cardId", "cardId", reader)
                1 -> size = nullableIntAdapter.fromJson(reader)

                2 -> issuerData = byteArrayAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("issuerData", "issuerData", reader)

                3 -> issuerDataSignature = nullableByteArrayAdapter.fromJson(reader)

                4 -> issuerDataCounter = nullableIntAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must come first;
                    // skipValue then discards the whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only cardId and issuerData are required; the other three fields pass through as null
        // when their keys are absent.
        return ReadIssuerExtraDataResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            size = size,
            issuerData = issuerData ?: throw Util.missingProperty("issuerData", "issuerData",
                reader),
            issuerDataSignature = issuerDataSignature,
            issuerDataCounter = issuerDataCounter
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadIssuerExtraDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null; whether a null is actually emitted is
        // left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value_.size)
        writer.name("issuerData")
        byteArrayAdapter.toJson(writer, value_.issuerData)
        writer.name("issuerDataSignature")
        nullableByteArrayAdapter.toJson(writer, value_.issuerDataSignature)
        writer.name("issuerDataCounter")
        nullableIntAdapter.toJson(writer, value_.issuerDataCounter)
        writer.endObject()
    }
}

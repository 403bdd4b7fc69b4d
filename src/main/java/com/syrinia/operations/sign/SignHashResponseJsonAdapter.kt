/*
 * Converts SignHashResponse to and from JSON with Moshi. fromJson walks the object key by key,
 * matches each name to an index through options, and hands each value to a per-type adapter. The
 * response is built only after the object closes. toJson writes the three fields in a fixed order
 * through the same adapters. cardId and signature must be present and non-null, while
 * totalSignedHashes may be absent or null.
 */
package com.syrinia.operations.sign

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignHashResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignHashResponse>() {
    /**
     * The order here fixes the indices selectName returns (0 cardId, 1 signature, 2
     * totalSignedHashes), so reordering the names requires updating the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "signature",
        "totalSignedHashes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "cardId")

    private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java,
        emptySet(), "signature")

    /**
     * The boxed Integer type is used so that a JSON null reads as Kotlin null instead of failing
     * as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalSignedHashes")

    /**
     * The capacity 38 equals the final length: 21 characters for the prefix, 16 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SignHashResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SignHashResponse {
        var cardId: String? = null
        var signature: ByteArray? = null
        var totalSignedHashes: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for cardId fails immediately. A key that never appears is
                // caught only after the loop.
                0 ->
                    cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
                        "cardId", reader)
                1 ->
                    signature = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "signature", "signature", reader)
                // An explicit null and an absent key both leave totalSignedHashes null.
                2 ->
                    totalSignedHashes = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // unrecognised keys never abort parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty is raised for required keys that never appeared. If a key is repeated,
        // its last value wins.
        return SignHashResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
            totalSignedHashes = totalSignedHashes
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignHashResponse?) {
        if (value_ == null) {
            // A null value is rejected outright, so nullable values need the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("signature")
        byteArrayAdapter.toJson(writer, value_.signature)
        writer.name("totalSignedHashes")
        // A null count is written as JSON null, or the name is dropped when the writer does not
        // serialize nulls.
        nullableIntAdapter.toJson(writer, value_.totalSignedHashes)
        writer.endObject()
    }
}

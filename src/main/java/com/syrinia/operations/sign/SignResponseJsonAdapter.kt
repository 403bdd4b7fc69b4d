/*
 * Converts SignResponse to and from JSON with Moshi. fromJson reads the object key by key, routes
 * each value by its options index to a typed adapter, and builds the response once the object
 * ends. toJson writes cardId, signatures and totalSignedHashes in that order. cardId and
 * signatures are required and non-null, and totalSignedHashes is optional. The signatures list is
 * read and written as a JSON array whose elements go through the ByteArray adapter from the Moshi
 * instance.
 */
package com.syrinia.operations.sign

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SignResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignResponse>() {
    /**
     * Name positions define the indices matched below: 0 cardId, 1 signatures, 2
     * totalSignedHashes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "signatures",
        "totalSignedHashes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
         "cardId")

    /**
     * A parameterized type is built because List::class alone loses the element type. Moshi needs
     * List<ByteArray> to choose a collection adapter that reads each array element as bytes.
     */
    private val listOfByteArrayAdapter: JsonAdapter<List<ByteArray>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ByteArray::class.java),
        emptySet(), "signatures")

    /**
     * The boxed Integer type lets JSON null map to Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalSignedHashes")

    /**
     * The capacity 34 matches the output: 21 prefix characters plus 12 for the class name plus the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SignResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SignResponse {
        var cardId: String? = null
        var signatures: List<ByteArray>? = null
        var totalSignedHashes: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
                        "cardId", reader)
                // A JSON null for signatures throws at once, while an empty array is accepted as
                // an empty list.
                1 ->
                    signatures = listOfByteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signatures", "signatures", reader)
                2 ->
                    totalSignedHashes = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its entire value are skipped, leaving the reader
                    // positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared raise missingProperty. Repeated keys keep their last
        // value.
        return SignResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            signatures = signatures ?: throw Util.missingProperty("signatures", "signatures",
                reader),
            totalSignedHashes = totalSignedHashes
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignResponse?) {
        if (value_ == null) {
            // Null input is refused, so callers must wrap the adapter with nullSafe to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("signatures")
        // The list is written as a JSON array, one element per signature, in list order.
        listOfByteArrayAdapter.toJson(writer, value_.signatures)
        writer.name("totalSignedHashes")
        // A null count becomes JSON null, or the key is omitted when the writer drops nulls.
        nullableIntAdapter.toJson(writer, value_.totalSignedHashes)
        writer.endObject()
    }
}

/*
 * Converts AttestWalletKeyResponse to and from a JSON object with five keys, using adapters
 * fetched once from the Moshi instance at construction. fromJson accepts keys in any order and
 * matches each one by its index in options. It hands each value to the adapter for its type and
 * skips unknown keys. It requires cardId and challenge and leaves the other three null when
 * absent. toJson writes the five names in a fixed order, each followed by its value through the
 * same adapters.
 */
package com.syrinia.operations.attestation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttestWalletKeyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AttestWalletKeyResponse>() {
    /**
     * Each name's position here is the case number in fromJson's when, so adding or reordering
     * names means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "salt", "walletSignature",
            "challenge", "counter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> = moshi.adapter(ByteArray::class.java, emptySet(),
            "salt")

    private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java, emptySet(), "challenge")

    /**
     * The boxed Integer type lets this adapter produce null, so counter can be missing or JSON
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "counter")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AttestWalletKeyResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AttestWalletKeyResponse {
        reader.beginObject()
        var cardId: String? = null
        var salt: ByteArray? = null
        var walletSignature: ByteArray? = null
        var challenge: ByteArray? = null
        var counter: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for cardId throws here at once; an absent cardId is caught only
                // after the loop.
                0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "cardId", reader)
                // salt and walletSignature share one nullable adapter, so a null or missing value
                // for either is kept as null.
                1 -> salt = nullableByteArrayAdapter.fromJson(reader)
                2 -> walletSignature = nullableByteArrayAdapter.fromJson(reader)
                3 -> challenge =
                        byteArrayAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("challenge", "challenge", reader)
                4 -> counter = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value wins: {"cardId":"a",…,"cardId":"b"} yields cardId
        // "b".
        return AttestWalletKeyResponse(
                cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
                salt = salt,
                walletSignature = walletSignature,
                challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader),
                counter = counter
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttestWalletKeyResponse?) {
        // A null object is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("salt")
        nullableByteArrayAdapter.toJson(writer, value_.salt)
        writer.name("walletSignature")
        nullableByteArrayAdapter.toJson(writer, value_.walletSignature)
        writer.name("challenge")
        byteArrayAdapter.toJson(writer, value_.challenge)
        writer.name("counter")
        nullableIntAdapter.toJson(writer, value_.counter)
        writer.endObject()
    }
}

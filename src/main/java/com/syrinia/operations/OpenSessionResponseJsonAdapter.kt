/*
 * Converts OpenSessionResponse to and from a JSON object with two byte-array fields, sessionKeyB
 * and uid, both going through one ByteArray adapter taken from the Moshi instance. Reading accepts
 * the fields in any order, skips unknown keys, and fails if either field is JSON null or absent;
 * writing emits both fields in a fixed order.
 */
package com.syrinia.operations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenSessionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpenSessionResponse>() {
    /**
     * selectName returns each name's index here, so 0 means sessionKeyB and 1 means uid in the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionKeyB", "uid")

    private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter<ByteArray>(ByteArray::class.java, emptySet(),
        "sessionKeyB")

    public override fun fromJson(reader: JsonReader): OpenSessionResponse {
        var sessionKeyB: ByteArray? = null
        var uid: ByteArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    sessionKeyB = this.byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionKeyB",
                        "sessionKeyB", reader)
                }
                1 -> {
                    uid = this.byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                }
            else -> {
                    // Unknown keys (selectName gives -1) need both the name and its value skipped
                    // to keep the reader aligned; a repeated known key simply overwrites the
                    // earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is read, so a missing key raises
        // missingProperty, distinct from the unexpectedNull raised for an explicit null.
        return OpenSessionResponse(
            sessionKeyB = sessionKeyB ?: throw Util.missingProperty("sessionKeyB", "sessionKeyB", reader),
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OpenSessionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionKeyB")
        this.byteArrayAdapter.toJson(writer, value_.sessionKeyB)
        writer.name("uid")
        this.byteArrayAdapter.toJson(writer, value_.uid)
        writer.endObject()
    }

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("OpenSessionResponse")
        append(')')
    }
}

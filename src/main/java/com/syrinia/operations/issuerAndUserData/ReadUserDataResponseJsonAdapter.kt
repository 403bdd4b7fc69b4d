/*
 * Reads and writes ReadUserDataResponse as a JSON object through Moshi, with all five fields
 * required and non-null. fromJson accepts keys in any order and maps each one to its local
 * variable through the options index. It delegates each value to the string, byte array or Int
 * adapter fetched once at construction, and after the object closes it rejects any field that
 * never arrived. toJson emits the same five keys in a fixed order, with userData and
 * userProtectedData sharing one byte array adapter and both counters sharing one Int adapter.
 */
package com.syrinia.operations.issuerAndUserData

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadUserDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReadUserDataResponse>() {
    /**
     * Indices 0 to 4 in the when branches of fromJson follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardId", "userData",
        "userProtectedData", "userCounter",
        "userProtectedCounter")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    private val byteArrayAdapter: JsonAdapter<ByteArray> =
        moshi.adapter(ByteArray::class.java, emptySet(), "userData")

    /**
     * Obtained for the primitive Int type rather than the boxed one; any null that still comes
     * back is turned into an exception by the caller.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userCounter")

    /**
     * Capacity 42 matches the output: 21 prefix characters, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(").append("ReadUserDataResponse").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): ReadUserDataResponse {
        var cardId: String? = null
        var userData: ByteArray? = null
        var userProtectedData: ByteArray? = null
        var userCounter: Int? = null
        var userProtectedCounter: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known key assigns its local variable, and a duplicated key overwrites the
            // earlier value. An explicit JSON null throws unexpectedNull at once, naming the field
            // and the reader path.
            when (reader.selectName(options)) {
                0 ->
                    cardId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardId", "cardId", reader)

                1 ->
                    userData = byteArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userData", "userData", reader)

                2 ->
                    userProtectedData = byteArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userProtectedData", "userProtectedData", reader)

                3 ->
                    userCounter = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userCounter", "userCounter", reader)

                4 -> userProtectedCounter = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userProtectedCounter", "userProtectedCounter", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName did not consume the name, so it is skipped first; skipValue then
                    // drops the whole value, nested or not, so unknown keys never stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported here as missingProperty. The checks run in argument order, so
        // with both cardId and userData absent the error names cardId.
        return ReadUserDataResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            userData = userData ?: throw Util.missingProperty("userData", "userData", reader),
            userProtectedData = userProtectedData ?: throw Util.missingProperty("userProtectedData",
                "userProtectedData", reader),
            userCounter = userCounter ?: throw Util.missingProperty("userCounter", "userCounter", reader),
            userProtectedCounter = userProtectedCounter ?: throw Util.missingProperty("userProtectedCounter",
                "userProtectedCounter", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadUserDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Counters are written as plain JSON numbers, and byte arrays in whatever form the
        // ByteArray adapter obtained from moshi produces.
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("userData")
        byteArrayAdapter.toJson(writer, value_.userData)
        writer.name("userProtectedData")
        byteArrayAdapter.toJson(writer, value_.userProtectedData)
        writer.name("userCounter")
        intAdapter.toJson(writer, value_.userCounter)
        writer.name("userProtectedCounter")
        intAdapter.toJson(writer, value_.userProtectedCounter)
        writer.endObject()
    }
}

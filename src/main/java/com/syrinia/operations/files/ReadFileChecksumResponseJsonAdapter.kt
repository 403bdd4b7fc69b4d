/*
 * Converts a ReadFileChecksumResponse to and from a JSON object with Moshi. fromJson walks the
 * object's keys, matches each against options by position and hands the value to the adapter built
 * for that field, then builds the response once the object closes. cardId and checksum are
 * required, while fileIndex may be absent or null, and keys not listed in options are skipped.
 * toJson writes the same three names in a fixed order.
 */
package com.syrinia.operations.files

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadFileChecksumResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadFileChecksumResponse>() {
  /**
   * selectName returns the position of the matched name in this list, so the order here must match
   * the branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardId", "checksum",
      "fileIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardId")

  private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java,
      emptySet(), "checksum")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fileIndex")

  /**
   * The capacity 46 is the exact length of the result: 21 for the prefix, 24 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ReadFileChecksumResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReadFileChecksumResponse {
    var cardId: String? = null
    var checksum: ByteArray? = null
    var fileIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while a key that never appears
        // fails only when the response is built; a repeated key keeps its last value.
        0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
            "cardId", reader)
        1 -> checksum = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum",
            "checksum", reader)
        2 -> fileIndex = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadFileChecksumResponse(
        cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
        checksum = checksum ?: throw Util.missingProperty("checksum", "checksum", reader),
        fileIndex = fileIndex
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadFileChecksumResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardId")
    stringAdapter.toJson(writer, value_.cardId)
    writer.name("checksum")
    byteArrayAdapter.toJson(writer, value_.checksum)
    writer.name("fileIndex")
    nullableIntAdapter.toJson(writer, value_.fileIndex)
    writer.endObject()
  }
}

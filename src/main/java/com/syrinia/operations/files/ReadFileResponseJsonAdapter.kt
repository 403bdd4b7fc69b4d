/*
 * Converts a ReadFileResponse to and from a JSON object with Moshi, using one adapter per field
 * type. fromJson collects each recognised key into a local variable, skips unknown keys, and after
 * the object closes fails if cardId, fileData, fileIndex or fileSettings never appeared. size,
 * fileDataSignature and fileDataCounter stay null when absent, and a single nullable Int adapter
 * serves both size and fileDataCounter. toJson writes all seven names in the same order as the
 * options list.
 */
package com.syrinia.operations.files

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.syrinia.common.files.FileSettings

class ReadFileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadFileResponse>() {
  /**
   * Positions returned by selectName follow this order, 0 for cardId through 6 for
   * fileDataCounter, and the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardId", "size", "fileData",
      "fileIndex", "fileSettings", "fileDataSignature", "fileDataCounter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cardId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "size")

  private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(ByteArray::class.java,
      emptySet(), "fileData")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fileIndex")

  private val fileSettingsAdapter: JsonAdapter<FileSettings> = moshi.adapter(FileSettings::class.java,
      emptySet(), "fileSettings")

  private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> = moshi.adapter(ByteArray::class.java,
      emptySet(), "fileDataSignature")

  /**
   * 38 is the exact length of the result: 21 for the prefix, 16 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ReadFileResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReadFileResponse {
    var cardId: String? = null
    var size: Int? = null
    var fileData: ByteArray? = null
    var fileIndex: Int? = null
    var fileSettings: FileSettings? = null
    var fileDataSignature: ByteArray? = null
    var fileDataCounter: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
            "cardId", reader)
        // A missing or null size leaves this null; ReadFileDataResultHandler then keeps the
        // dataSize and fileSettings already stored on its command.
        1 -> size = nullableIntAdapter.fromJson(reader)
        2 -> fileData = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileData",
            "fileData", reader)
        // A JSON null fails at once here, unlike an absent key, which is only caught when the
        // response is built below.
        3 -> fileIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileIndex",
            "fileIndex", reader)
        4 -> fileSettings = fileSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSettings",
            "fileSettings", reader)
        5 -> fileDataSignature = nullableByteArrayAdapter.fromJson(reader)
        // fileDataCounter stays null when the key is absent or null, which
        // ReadFileDataResultHandler treats as a chunk that is not the last.
        6 -> fileDataCounter = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadFileResponse(
        cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
        size = size,
        fileData = fileData ?: throw Util.missingProperty("fileData", "fileData", reader),
        fileIndex = fileIndex ?: throw Util.missingProperty("fileIndex", "fileIndex", reader),
        fileSettings = fileSettings ?: throw Util.missingProperty("fileSettings", "fileSettings",
            reader),
        fileDataSignature = fileDataSignature,
        fileDataCounter = fileDataCounter
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadFileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardId")
    stringAdapter.toJson(writer, value_.cardId)
    writer.name("size")
    nullableIntAdapter.toJson(writer, value_.size)
    writer.name("fileData")
    byteArrayAdapter.toJson(writer, value_.fileData)
    writer.name("fileIndex")
    intAdapter.toJson(writer, value_.fileIndex)
    writer.name("fileSettings")
    fileSettingsAdapter.toJson(writer, value_.fileSettings)
    writer.name("fileDataSignature")
    nullableByteArrayAdapter.toJson(writer, value_.fileDataSignature)
    writer.name("fileDataCounter")
    nullableIntAdapter.toJson(writer, value_.fileDataCounter)
    writer.endObject()
  }
}

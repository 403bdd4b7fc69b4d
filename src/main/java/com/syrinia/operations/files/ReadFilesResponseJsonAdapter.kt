/*
 * Converts a ReadFilesResponse to and from a JSON object whose only recognised key is files.
 * fromJson hands the array to a List<File> adapter, skips every other key and fails if files is
 * null or absent, while an empty array is accepted. toJson writes the one key and rejects a null
 * response.
 */
package com.syrinia.operations.files

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.syrinia.common.files.File

class ReadFilesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadFilesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("files")

  /**
   * Types.newParameterizedType keeps the File element type, so Moshi resolves an adapter for
   * List<File> rather than an untyped list.
   */
  private val listOfFileAdapter: JsonAdapter<List<File>> = moshi.adapter(Types.newParameterizedType(List::class.java, File::class.java), emptySet(), "files")

  /**
   * 39 matches the result's length: 21 for the prefix, 17 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ReadFilesResponse").append(')') }

  override fun fromJson(reader: JsonReader): ReadFilesResponse {
    var files: List<File>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> files = listOfFileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files",
            "files", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadFilesResponse(
        files = files ?: throw Util.missingProperty("files", "files", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadFilesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("files")
    listOfFileAdapter.toJson(writer, value_.files)
    writer.endObject()
  }
}

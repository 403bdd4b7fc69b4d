/*
 * Decodes and encodes CardVerifyAndGetInfo.Response.Item.SubstitutionInfo as a JSON object with
 * the optional string keys data and signature. fromJson tracks the keys present in a two-bit mask
 * and uses the primary constructor only when both appear. Otherwise it uses a cached reflective
 * defaults constructor so that missing properties get their declared defaults. The adapter for
 * Item calls this one for its substitution value.
 */
package com.syrinia.operations.attestation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.syrinia.operations.attestation.CardVerifyAndGetInfo.Response.Item.SubstitutionInfo
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class CardVerifyAndGetInfo_Response_Item_SubstitutionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubstitutionInfo>() {
  /**
   * Index 0 is data and index 1 is signature, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "signature")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<SubstitutionInfo>? = null

  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("CardVerifyAndGetInfo.Response.Item.SubstitutionInfo").append(')') }

  override fun fromJson(reader: JsonReader): SubstitutionInfo {
    var result: SubstitutionInfo
    reader.beginObject()
    var data: String? = null
    var signature: String? = null
    // Bit 0 is cleared when data is read and bit 1 when signature is read. Unknown keys leave the
    // mask as it is.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is kept and marks the key as present, so no default replaces it.
          data = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          signature = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only data leaves mask0 at ~0x1, which is not ~0x3, so the object
    // is built by reflection with signature defaulted.
    if (mask0 == 0x0000_0003.inv()) {
      result = SubstitutionInfo(
        data = data,
        signature = signature
      )
    } else {
      @Suppress("UNCHECKED_CAST") var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter list is both strings, then the int mask, then the marker type, which is
        // the signature of the defaults constructor.
        localConstructor = SubstitutionInfo::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      result = localConstructor.newInstance(
          data,
          signature,
          mask0,
          null
      )
    }

    return result
  }

  /**
   * Both keys are always named, and null values go to the nullable string adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SubstitutionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableStringAdapter.toJson(writer, value_.data)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.endObject()
  }
}

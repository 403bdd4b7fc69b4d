/*
 * Decodes and encodes CardVerifyAndGetInfo.Response.Item as a JSON object with the keys error,
 * CID, passed, batch, artwork and substitution, using one child adapter per value type from the
 * supplied Moshi. fromJson reads keys in any order, records which ones appeared in a bit mask, and
 * then builds the Item. When all six keys are present it calls the primary constructor; otherwise
 * it calls the Kotlin defaults constructor through reflection so that absent properties take their
 * declared defaults. toJson writes all six keys in a fixed order.
 */
package com.syrinia.operations.attestation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.syrinia.operations.attestation.CardVerifyAndGetInfo.Response.Item
import com.syrinia.operations.attestation.CardVerifyAndGetInfo.Response.Item.SubstitutionInfo
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class CardVerifyAndGetInfo_Response_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Item>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson must keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "CID", "passed",
      "batch", "artwork", "substitution")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "CID")

  /**
   * The primitive boolean adapter yields null for a JSON null, and fromJson turns that into an
   * unexpectedNull error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "passed")

  private val nullableArtworkInfoAdapter: JsonAdapter<ArtworkInfo?> =
      moshi.adapter(ArtworkInfo::class.java, emptySet(), "artwork")

  private val nullableSubstitutionInfoAdapter: JsonAdapter<SubstitutionInfo?> =
      moshi.adapter(SubstitutionInfo::class.java, emptySet(), "substitution")

  /**
   * Holds the reflective defaults constructor after its first lookup, so later partial objects
   * skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Item>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("CardVerifyAndGetInfo.Response.Item").append(')') }

  override fun fromJson(reader: JsonReader): Item {
    var result: Item
    reader.beginObject()
    var error: String? = null
    var CID: String? = null
    // The value false is not a read value; when the key is absent, the cleared mask bit makes the
    // defaults constructor ignore it.
    var passed: Boolean? = false
    var batch: String? = null
    var artwork: ArtworkInfo? = null
    var substitution: SubstitutionInfo? = null
    // All bits start set, and reading key i clears bit i (error is bit 0, substitution is bit 5).
    // A repeated key overwrites the earlier value and leaves the mask unchanged.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present, so it replaces any default for error.
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          // CID and batch may be absent but not null; a null value fails here, naming the JSON key
          // and the reader path.
          CID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("CID", "CID",
              reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          passed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passed",
              "passed", reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          batch = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batch", "batch",
              reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          artwork = nullableArtworkInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
          substitution = nullableSubstitutionInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0020.inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only if all six low bits were cleared, for example by an object with every key.
    // An object with only CID and passed leaves ~0x6 and takes the reflective path.
    if (mask0 == 0x0000_003F.inv()) {
      result = Item(
        error = error,
        CID = CID!!,
        passed = passed!!,
        batch = batch!!,
        artwork = artwork,
        substitution = substitution
      )
    } else {
      @Suppress("UNCHECKED_CAST") var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = Item::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                ArtworkInfo::class.java, SubstitutionInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask tells the defaults constructor which arguments to replace with defaults, and the
      // final null fills the marker parameter.
      result = localConstructor.newInstance(
          error,
          CID,
          passed,
          batch,
          artwork,
          substitution,
          mask0,
          null
      )
    }

    return result
  }

  /**
   * Each nullable property is handed to its nullable adapter, so whether a null is written is up
   * to the writer's own null handling.
   */
  override fun toJson(writer: JsonWriter, value_: Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("CID")
    stringAdapter.toJson(writer, value_.CID)
    writer.name("passed")
    booleanAdapter.toJson(writer, value_.passed)
    writer.name("batch")
    stringAdapter.toJson(writer, value_.batch)
    writer.name("artwork")
    nullableArtworkInfoAdapter.toJson(writer, value_.artwork)
    writer.name("substitution")
    nullableSubstitutionInfoAdapter.toJson(writer, value_.substitution)
    writer.endObject()
  }
}

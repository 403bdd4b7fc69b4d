/*
 * Converts IssuerDataToVerify to and from a four-field JSON object with Moshi. Reading matches
 * each name against a fixed option list and hands the value to a per-type adapter taken from the
 * Moshi instance. It also records in a bitmask whether the last two fields appeared, and that mask
 * picks either direct construction or a reflective constructor that is looked up once and cached.
 * Writing emits all four names in a fixed order.
 */
package com.syrinia.crypto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IssuerDataToVerifyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<IssuerDataToVerify>() {
    /**
     * selectName returns the position of a name in this list, so this order fixes the indices 0 to
     * 3 handled in fromJson, and -1 stands for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "issuerData",
            "issuerDataCounter", "issuerExtraDataSize")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cardId")

    private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> = moshi.adapter(ByteArray::class.java,
            emptySet(), "issuerData")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "issuerDataCounter")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; two threads racing
     * only means both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<IssuerDataToVerify>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("IssuerDataToVerify").append(')')
    }

    override fun fromJson(reader: JsonReader): IssuerDataToVerify {
        var cardId: String? = null
        var issuerData: ByteArray? = null
        var issuerDataCounter: Int? = null
        var issuerExtraDataSize: Int? = null
        // All bits are set at first; reading issuerDataCounter clears bit 2 and
        // issuerExtraDataSize clears bit 3, so a set bit marks a field that was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardId = stringAdapter.fromJson(reader)
                    if (cardId == null) {
                        // An explicit JSON null for cardId fails here, while an absent cardId
                        // fails only after the object is closed.
                        throw Util.unexpectedNull("cardId", "cardId", reader)
                    }
                }
                1 -> {
                    issuerData = nullableByteArrayAdapter.fromJson(reader)
                }
                2 -> {
                    issuerDataCounter = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    issuerExtraDataSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when both bits were cleared; e.g. with only issuerDataCounter present the
        // mask is 0xfffffffb, bit 3 stays set, and the reflective path lets the constructor
        // default issuerExtraDataSize.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            return IssuerDataToVerify(
                    cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
                    issuerData = issuerData,
                    issuerDataCounter = issuerDataCounter,
                    issuerExtraDataSize = issuerExtraDataSize)
        } else {
            // There are non-primitive parameters with default values, opt for the slow path
            val localConstructor = this.constructorRef ?:	IssuerDataToVerify::class.java.getDeclaredConstructor(
                    String::class.java,
                    ByteArray::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and a null marker fill the two trailing parameters of the looked-up
            // constructor.
            return localConstructor.newInstance(
                    cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
		    issuerData,
		    issuerDataCounter,
		    issuerExtraDataSize,
		    mask0,
		    null
		)
        }
    }

    override fun toJson(writer: JsonWriter, value_: IssuerDataToVerify?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("issuerData")
        nullableByteArrayAdapter.toJson(writer, value_.issuerData)
        writer.name("issuerDataCounter")
        nullableIntAdapter.toJson(writer, value_.issuerDataCounter)
        writer.name("issuerExtraDataSize")
        nullableIntAdapter.toJson(writer, value_.issuerExtraDataSize)
        writer.endObject()
    }
}

/*
 * Converts PrimaryCard to and from a JSON object with eight keys, one for each constructor
 * parameter. The per-type adapters are fetched from Moshi once, when this adapter is built, and
 * reused on every call, and one byte-array adapter serves all three byte fields. fromJson gathers
 * values into nullable locals in whatever order keys arrive, skips unknown keys and builds the
 * card only after endObject, while toJson writes the keys in a fixed order. Every field is
 * required and non-nullable in both directions.
 */
package com.syrinia.operations.backup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.syrinia.common.card.Card
import com.syrinia.common.card.EllipticCurve

class PrimaryCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrimaryCard>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson rely on this exact order, and inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardId",
        "cardPublicKey",
        "linkingKey",
        "issuerSignature",
        "existingWalletsCount",
        "isHDWalletAllowed",
        "issuer",
        "walletCurves"
    )

    /**
     * Moshi uses the last argument only to label errors raised while it looks up an adapter for
     * the type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardId")

    /**
     * One instance handles cardPublicKey, linkingKey and issuerSignature, although the label given
     * here names only the first.
     */
    private val byteArrayAdapter: JsonAdapter<ByteArray> = moshi.adapter(
        ByteArray::class.java, emptySet(), "cardPublicKey"
    )

    /**
     * javaPrimitiveType is non-null for Int, so the !! does not throw, and the adapter is
     * requested for the primitive int type rather than the boxed Integer.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "existingWalletsCount"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isHDWalletAllowed"
    )

    private val issuerAdapter: JsonAdapter<Card.Issuer> = moshi.adapter(
        Card.Issuer::class.java, emptySet(), "issuer"
    )

    private val listOfEllipticCurveAdapter: JsonAdapter<List<EllipticCurve>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, EllipticCurve::class.java), emptySet(), "walletCurves"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PrimaryCard").append(')')
    }

    override fun fromJson(reader: JsonReader): PrimaryCard {
        var cardId: String? = null
        var cardPublicKey: ByteArray? = null
        var linkingKey: ByteArray? = null
        var issuerSignature: ByteArray? = null
        var existingWalletsCount: Int? = null
        var isHDWalletAllowed: Boolean? = null
        var issuer: Card.Issuer? = null
        var walletCurves: List<EllipticCurve>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each matched branch reads the value with its adapter and throws through
            // unexpectedNull when that adapter yields null, so a JSON null is rejected for every
            // key even though each local starts out null.
            when (reader.selectName(options)) {
                0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardId", "cardId", reader
                )
                1 -> cardPublicKey = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardPublicKey", "cardPublicKey", reader
                )
                2 -> linkingKey = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "linkingKey", "linkingKey", reader
                )
                3 -> issuerSignature = byteArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "issuerSignature", "issuerSignature", reader
                )
                4 -> existingWalletsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "existingWalletsCount", "existingWalletsCount", reader
                )
                5 -> isHDWalletAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isHDWalletAllowed", "isHDWalletAllowed", reader
                )
                6 -> issuer = issuerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "issuer", "issuer", reader
                )
                7 -> walletCurves = listOfEllipticCurveAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "walletCurves", "walletCurves", reader
                )
                -1 -> {
                    // A key missing from options is discarded with its whole value, including any
                    // nested object or array, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is consumed. A repeated key keeps its last value,
        // and any key never seen throws through missingProperty rather than taking a default, so
        // an object with seven of the eight keys fails here.
        return PrimaryCard(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            cardPublicKey = cardPublicKey ?: throw Util.missingProperty("cardPublicKey", "cardPublicKey", reader),
            linkingKey = linkingKey ?: throw Util.missingProperty("linkingKey", "linkingKey", reader),
            issuerSignature = issuerSignature ?: throw Util.missingProperty(
                "issuerSignature", "issuerSignature", reader
            ),
            existingWalletsCount = existingWalletsCount ?: throw Util.missingProperty(
                "existingWalletsCount", "existingWalletsCount", reader
            ),
            isHDWalletAllowed = isHDWalletAllowed ?: throw Util.missingProperty(
                "isHDWalletAllowed", "isHDWalletAllowed", reader
            ),
            issuer = issuer ?: throw Util.missingProperty("issuer", "issuer", reader),
            walletCurves = walletCurves ?: throw Util.missingProperty("walletCurves", "walletCurves", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrimaryCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order no matter how they were ordered when read, and all
        // eight are always written because no field is nullable.
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("cardPublicKey")
        byteArrayAdapter.toJson(writer, value_.cardPublicKey)
        writer.name("linkingKey")
        byteArrayAdapter.toJson(writer, value_.linkingKey)
        writer.name("issuerSignature")
        byteArrayAdapter.toJson(writer, value_.issuerSignature)
        writer.name("existingWalletsCount")
        intAdapter.toJson(writer, value_.existingWalletsCount)
        writer.name("isHDWalletAllowed")
        booleanAdapter.toJson(writer, value_.isHDWalletAllowed)
        writer.name("issuer")
        issuerAdapter.toJson(writer, value_.issuer)
        writer.name("walletCurves")
        listOfEllipticCurveAdapter.toJson(writer, value_.walletCurves)
        writer.endObject()
    }
}

/*
 * Converts Card objects to and from JSON objects with Moshi, passing each of fourteen named fields
 * to an adapter obtained from the Moshi instance at construction time. Reading gathers fields in
 * any order into local variables. It throws at once on a null for a non-nullable field, and after
 * the object ends it throws for any required field that never appeared. A bit mask records whether
 * attestation and backupStatus were read: when both were, Card's primary constructor is called,
 * otherwise a reflectively found default-argument constructor lets Card supply values for the
 * absent ones. Writing emits all fourteen fields in a fixed order.
 */
package com.syrinia.common.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.syrinia.operations.attestation.Attestation
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor it keeps no state between calls, so one instance can serve
 * repeated reads and writes.
 */
class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
    @Volatile
    private var constructorRef: Constructor<Card>? = null
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson must
     * keep the same order: cardId is 0 and backupStatus is 13.
     */
    private val options = JsonReader.Options.of(
        "cardId",
        "batchId",
        "cardPublicKey",
        "firmwareVersion",
        "manufacturer",
        "issuer",
        "settings",
        "linkedTerminalStatus",
        "isAccessCodeSet",
        "isPasscodeSet",
        "supportedCurves",
        "wallets",
        "attestation",
        "backupStatus",
    )
    /**
     * Shared by cardId and batchId; the last argument is only a field name Moshi can use when
     * reporting a failed adapter lookup.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cardId")
    private val byteArrayAdapter = moshi.adapter<ByteArray>(ByteArray::class.java, emptySet(), "cardPublicKey")
    private val firmwareVersionAdapter = moshi.adapter<FirmwareVersion>(
        FirmwareVersion::class.java,
        emptySet(),
        "firmwareVersion",
    )
    private val manufacturerAdapter = moshi.adapter<Card.Manufacturer>(
        Card.Manufacturer::class.java,
        emptySet(),
        "manufacturer",
    )
    private val issuerAdapter = moshi.adapter<Card.Issuer>(Card.Issuer::class.java, emptySet(), "issuer")
    private val settingsAdapter = moshi.adapter<Card.Settings>(Card.Settings::class.java, emptySet(), "settings")
    private val linkedTerminalStatusAdapter = moshi.adapter<Card.LinkedTerminalStatus>(
        Card.LinkedTerminalStatus::class.java,
        emptySet(),
        "linkedTerminalStatus",
    )
    /**
     * Bound to the primitive boolean type, so a JSON null for isAccessCodeSet yields null here and
     * is rejected in fromJson.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isAccessCodeSet")
    /**
     * Uses the boxed Boolean type so isPasscodeSet can be read and written as null.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isPasscodeSet",
    )
    /**
     * The parameterized List type lets Moshi choose the element adapter for EllipticCurve; the
     * wallets adapter below does the same for CardWallet.
     */
    private val listOfEllipticCurveAdapter = moshi.adapter<List<EllipticCurve>>(
        Types.newParameterizedType(List::class.java, EllipticCurve::class.java),
        emptySet(),
        "supportedCurves",
    )
    private val listOfCardWalletAdapter = moshi.adapter<List<CardWallet>>(
        Types.newParameterizedType(List::class.java, CardWallet::class.java),
        emptySet(),
        "wallets",
    )
    private val attestationAdapter = moshi.adapter<Attestation>(Attestation::class.java, emptySet(), "attestation")
    /**
     * Its result is stored without a null check, so an explicit JSON null for backupStatus is
     * accepted.
     */
    private val nullableBackupStatusAdapter = moshi.adapter<Card.BackupStatus?>(
        Card.BackupStatus::class.java,
        emptySet(),
        "backupStatus",
    )

    @Suppress("NullableBooleanElvis")
    override fun fromJson(reader: JsonReader): Card {
        // Starts with every bit set; reading attestation clears bit 12 and reading backupStatus
        // clears bit 15, and no other bit ever changes.
        var mask0 = -1
        reader.beginObject()
        var cardId: String? = null
        var batchId: String? = null
        var cardPublicKey: ByteArray? = null
        var firmwareVersion: FirmwareVersion? = null
        var manufacturer: Card.Manufacturer? = null
        var issuer: Card.Issuer? = null
        var settings: Card.Settings? = null
        var linkerTerminalStatus: Card.LinkedTerminalStatus? = null
        var isAccessCodeSet: Boolean? = null
        var isPasscodeSet: Boolean? = null
        var supportedCurves: List<EllipticCurve>? = null
        var wallets: List<CardWallet>? = null
        var attestation: Attestation? = null
        var backupStatus: Card.BackupStatus? = null
        // A name that appears twice is read twice, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped along with their values, so unknown fields
                    // do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here, while a field that is missing entirely is
                    // only caught after endObject through missingProperty.
                    cardId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardId", "cardId", reader)
                }
                1 -> {
                    batchId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("batchId", "batchId", reader)
                }
                2 -> {
                    cardPublicKey = byteArrayAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardPublicKey", "cardPublicKey", reader)
                }
                3 -> {
                    firmwareVersion = firmwareVersionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("firmwareVersion", "firmwareVersion", reader)
                }
                4 -> {
                    manufacturer = manufacturerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                }
                5 -> {
                    issuer = issuerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("issuer", "issuer", reader)
                }
                6 -> {
                    settings = settingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("settings", "settings", reader)
                }
                7 -> {
                    linkerTerminalStatus = linkedTerminalStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linkedTerminalStatus", "linkedTerminalStatus", reader)
                }
                8 -> {
                    isAccessCodeSet = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAccessCodeSet", "isAccessCodeSet", reader)
                }
                // No null check: an absent and a null isPasscodeSet both leave the variable null
                // and are passed on as null.
                9 -> isPasscodeSet = nullableBooleanAdapter.fromJson(reader)
                10 -> {
                    supportedCurves = listOfEllipticCurveAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportedCurves", "supportedCurves", reader)
                }
                11 -> {
                    wallets = listOfCardWalletAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("wallets", "wallets", reader)
                }
                12 -> {
                    // The bit is cleared before the value is read, but a null value still throws
                    // right after, so a cleared bit 12 always comes with a non-null attestation.
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                    attestation = attestationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attestation", "attestation", reader)
                }
                13 -> {
                    // Bit 15 is cleared even when the value is null, so an explicit null is passed
                    // to Card instead of letting Card's default apply.
                    mask0 = mask0 and 0xFFFF7FFF.toInt()
                    backupStatus = nullableBackupStatusAdapter.fromJson(reader)
                }
            }
        }
        // Missing-property checks run only after this, so every field has had its chance to
        // appear, and the error names the first missing field in constructor order.
        reader.endObject()
        // Both attestation and backupStatus were read, so the primary constructor can be used directly.
        return if (mask0 == 0xFFFF6FFF.toInt()) {
            // With both fields read, -1 and 0xFFFFEFFF and 0xFFFF7FFF combine to 0xFFFF6FFF, so
            // this branch is taken, and the cast on attestation cannot fail because bit 12 is only
            // cleared alongside a non-null read.
            Card(
                cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
                batchId = batchId ?: throw Util.missingProperty("batchId", "batchId", reader),
                cardPublicKey = cardPublicKey ?: throw Util.missingProperty("cardPublicKey", "cardPublicKey", reader),
                firmwareVersion = firmwareVersion ?: throw Util.missingProperty(
                    "firmwareVersion",
                    "firmwareVersion",
                    reader,
                ),
                manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                issuer = issuer ?: throw Util.missingProperty("issuer", "issuer", reader),
                settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
                linkedTerminalStatus = linkerTerminalStatus ?: throw Util.missingProperty(
                        "linkedTerminalStatus",
                        "linkedTerminalStatus",
                        reader,
                    ),
                isAccessCodeSet = isAccessCodeSet ?: throw Util.missingProperty(
                        "isAccessCodeSet",
                        "isAccessCodeSet",
                        reader,
                    ),
                isPasscodeSet = isPasscodeSet,
                supportedCurves = supportedCurves ?: throw Util.missingProperty(
                        "supportedCurves",
                        "supportedCurves",
                        reader,
                    ),
                wallets = wallets ?: throw Util.missingProperty(
                    "wallets",
                    "wallets",
                    reader,
                ),
                attestation = attestation as Attestation,
                backupStatus = backupStatus,
            )
        } else {
            // Taken when attestation, backupStatus or both were absent; for example, a document
            // without backupStatus leaves the mask at 0xFFFFEFFF, so bit 15 stays set.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter list must match Card's default-argument constructor exactly: the
                // fields in order, two Int slots, backupStatus, the int mask and Kotlin's marker
                // type. A mismatch throws NoSuchMethodException on the first such read.
                localConstructor = Card::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    ByteArray::class.java,
                    FirmwareVersion::class.java,
                    Card.Manufacturer::class.java,
                    Card.Issuer::class.java,
                    Card.Settings::class.java,
                    Card.LinkedTerminalStatus::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Attestation::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Card.BackupStatus::class.java,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                // Cached so that later reads skip the reflective lookup.
                this.constructorRef = localConstructor
            }
            // Required fields are still checked here, while attestation may be null, and the two
            // Int slots and the marker are passed null. Set bits in mask0 make Kotlin's
            // default-argument constructor use Card's defaults for those positions, so a missing
            // attestation or backupStatus takes Card's default rather than null. Exceptions thrown
            // inside Card's constructor arrive wrapped in InvocationTargetException.
            localConstructor.newInstance(
                cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
                batchId ?: throw Util.missingProperty("batchId", "batchId", reader),
                cardPublicKey ?: throw Util.missingProperty("cardPublicKey", "cardPublicKey", reader),
                firmwareVersion ?: throw Util.missingProperty(
                    "firmwareVersion",
                    "firmwareVersion",
                    reader,
                ),
                manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer", reader),
                issuer ?: throw Util.missingProperty("issuer", "issuer", reader),
                settings ?: throw Util.missingProperty("settings", "settings", reader),
                linkerTerminalStatus ?: throw Util.missingProperty(
                        "linkedTerminalStatus",
                        "linkedTerminalStatus",
                        reader,
                    ),
                isAccessCodeSet ?: throw Util.missingProperty("isAccessCodeSet", "isAccessCodeSet", reader),
                isPasscodeSet,
                supportedCurves ?: throw Util.missingProperty("supportedCurves", "supportedCurves", reader),
                wallets ?: throw Util.missingProperty("wallets", "wallets", reader),
                attestation,
                null,
                null,
                backupStatus,
                mask0,
                null,
            )
        }
    }

    /**
     * Rejects a null Card instead of writing JSON null; wrapping this adapter with nullSafe() is
     * how null values get accepted.
     */
    override fun toJson(writer: JsonWriter, value_: Card?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // When backupStatus is non-null, or the writer serializes nulls, reading this output back
        // clears both mask bits and takes the primary-constructor branch. Otherwise Moshi drops
        // the null backupStatus name, and the read falls back to the reflective path, where Card's
        // default applies.
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.name("batchId")
        stringAdapter.toJson(writer, value_.batchId)
        writer.name("cardPublicKey")
        byteArrayAdapter.toJson(writer, value_.cardPublicKey)
        writer.name("firmwareVersion")
        firmwareVersionAdapter.toJson(writer, value_.firmwareVersion)
        writer.name("manufacturer")
        manufacturerAdapter.toJson(writer, value_.manufacturer)
        writer.name("issuer")
        issuerAdapter.toJson(writer, value_.issuer)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("linkedTerminalStatus")
        linkedTerminalStatusAdapter.toJson(writer, value_.linkedTerminalStatus)
        writer.name("isAccessCodeSet")
        booleanAdapter.toJson(writer, value_.isAccessCodeSet)
        writer.name("isPasscodeSet")
        nullableBooleanAdapter.toJson(writer, value_.isPasscodeSet)
        writer.name("supportedCurves")
        listOfEllipticCurveAdapter.toJson(writer, value_.supportedCurves)
        writer.name("wallets")
        listOfCardWalletAdapter.toJson(writer, value_.wallets)
        writer.name("attestation")
        attestationAdapter.toJson(writer, value_.attestation)
        writer.name("backupStatus")
        nullableBackupStatusAdapter.toJson(writer, value_.backupStatus)
        writer.endObject()
    }

    /**
     * The capacity matches the 26 characters of the built text, so the builder never grows.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Card").append(')')
    }
}

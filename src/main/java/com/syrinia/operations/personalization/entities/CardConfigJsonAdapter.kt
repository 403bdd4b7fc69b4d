/*
 * Converts CardConfig objects to and from a JSON object with one key per property, using Moshi.
 * The constructor gets one child adapter per value type from the given Moshi instance, and both
 * directions share them, so each type is looked up only once for each adapter instance. Reading
 * matches every key against a fixed option table and keeps the last value seen in a local
 * variable. The CardConfig is built only after the closing brace, which is also when required keys
 * are checked. Writing emits the same keys in the same order as the table, so the output can be
 * read back by this class.
 */
package com.syrinia.operations.personalization.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.syrinia.common.card.EllipticCurve
import com.syrinia.common.card.SigningMethod

/**
 * Needs a Moshi instance that can supply adapters for Boolean, String, Long, Int, ByteArray,
 * EllipticCurve, SigningMethod, CardConfig.CardConfigData and List<NdefRecord>. All of them are
 * resolved while the fields below are initialised, so a missing one makes construction fail rather
 * than a later read or write.
 */
public class CardConfigJsonAdapter(moshi: Moshi) : JsonAdapter<CardConfig>() {
    /**
     * The position of each key is the branch number in fromJson's when: "releaseVersion" is 0,
     * "PIN" is 6 and "isReusable" is 44. Inserting, removing or reordering a key shifts every
     * later index, so the branches must be renumbered with it. Matching is exact and
     * case-sensitive, so "PIN" and "pin" are different keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("releaseVersion", "issuerName", "series",
    "startNumber", "count", "numberFormat", "PIN", "PIN2", "PIN3", "hexCrExKey", "CVC", "pauseBeforePIN2",
    "smartSecurityDelay", "curveID", "SigningMethod", "MaxSignatures", "allowSwapPIN", "allowSwapPIN2",
    "useActivation", "useCVC", "useNDEF", "useDynamicNDEF", "useOneCommandAtTime", "useBlock", "allowSelectBlockchain",
    "forbidPurgeWallet", "protocolAllowUnencrypted", "protocolAllowStaticEncryption", "protectIssuerDataAgainstReplay",
    "forbidDefaultPIN", "disablePrecomputedNDEF", "skipSecurityDelayIfValidatedByIssuer",
    "skipCheckPIN2andCVCIfValidatedByIssuer", "skipSecurityDelayIfValidatedByLinkedTerminal",
    "restrictOverwriteIssuerDataEx", "disableIssuerData", "disableUserData", "disableFiles", "allowHDWallets",
    "allowBackup", "createWallet", "cardData", "NDEF", "walletsCount", "isReusable");

    /**
     * One adapter serves every non-null Boolean property, not only releaseVersion. The last
     * argument just gives Moshi a field name to put in its messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
    "releaseVersion");

    /**
     * Shared by all non-null String properties: issuerName, numberFormat, PIN, PIN2 and CVC.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "issuerName");

    /**
     * Same String type as stringAdapter but declared nullable. Series and PIN3 go through it, so a
     * JSON null leaves the property null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "series");

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startNumber");

    /**
     * Non-null Int used for count, pauseBeforePIN2 and createWallet.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count");

    /**
     * Used only for hexCrExKey. Its nullable type lets that key be absent or null.
     */
    private val nullableByteArrayAdapter: JsonAdapter<ByteArray?> = moshi.adapter(ByteArray::class.java, emptySet(),
    "hexCrExKey");

    /**
     * The curveID key is decoded through whatever adapter Moshi supplies for EllipticCurve, and a
     * null result is rejected in fromJson.
     */
    private val ellipticCurveAdapter: JsonAdapter<EllipticCurve> = moshi.adapter(EllipticCurve::class.java, emptySet(),
    "curveID");

    private val signingMethodAdapter: JsonAdapter<SigningMethod> = moshi.adapter(SigningMethod::class.java, emptySet(),
    "signingMethod");

    /**
     * javaObjectType asks for the boxed Integer, so this adapter can return null. MaxSignatures
     * and walletsCount use it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
    "maxSignatures");

    /**
     * Boxed Boolean for the optional flags, such as useDynamicNDEF, disableFiles and isReusable.
     * With it, an absent key and an explicit null both end up as a null property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
    emptySet(), "useDynamicNDEF");

    /**
     * The cardData value is a nested JSON object, read and written whole by CardConfigData's own
     * adapter.
     */
    private val cardConfigDataAdapter: JsonAdapter<CardConfig.CardConfigData> =
    moshi.adapter(CardConfig.CardConfigData::class.java, emptySet(), "cardData");

    /**
     * The parameterized List<NdefRecord> type makes every array element pass through NdefRecord's
     * adapter. It is read from and written to the "NDEF" key, not a key named after the
     * ndefRecords property.
     */
    private val listOfNdefRecordAdapter: JsonAdapter<List<NdefRecord>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, NdefRecord::class.java), emptySet(), "ndefRecords");

    /**
     * Returns the fixed text "GeneratedJsonAdapter(CardConfig)". The 32 is only the builder's
     * starting capacity.
     */
    public override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("CardConfig").append(')').toString();
    }

    /**
     * Reads exactly one JSON object. Every local starts as null, meaning the key has not been seen
     * yet. A key that appears twice is simply assigned again, so the last value wins.
     */
    public override fun fromJson(reader: JsonReader): CardConfig? {
        var releaseVersion: Boolean? = null
        var issuerName: String? = null
        var series: String? = null
        var startNumber: Long? = null
        var count: Int? = null
        var numberFormat: String? = null
        var pin: String? = null
        var pin2: String? = null
        var pin3: String? = null
        var hexCrExKey: ByteArray? = null
        var cvc: String? = null
        var pauseBeforePin2: Int? = null
        var smartSecurityDelay: Boolean? = null
        var curveId: EllipticCurve? = null
        var signingMethod: SigningMethod? = null
        var maxSignatures: Int? = null
        var allowSetPin1: Boolean? = null
        var allowSetPin2: Boolean? = null
        var useActivation: Boolean? = null
        var useCvc: Boolean? = null
        var useNdef: Boolean? = null
        var useDynamicNdef: Boolean? = null
        var useOneCommandAtTime: Boolean? = null
        var useBlock: Boolean? = null
        var allowSelectBlockchain: Boolean? = null
        var prohibitPurgeWallet: Boolean? = null
        var allowUnencrypted: Boolean? = null
        var allowFastEncryption: Boolean? = null
        var protectIssuerDataAgainstReplay: Boolean? = null
        var prohibitDefaultPin1: Boolean? = null
        var disablePrecomputedNdef: Boolean? = null
        var skipSecurityDelayIfValidatedByIssuer: Boolean? = null
        var skipCheckPin2CvcIfValidatedByIssuer: Boolean? = null
        var skipSecurityDelayIfValidatedByLinkedTerminal: Boolean? = null
        var restrictOverwriteIssuerDataEx: Boolean? = null
        var disableIssuerData: Boolean? = null
        var disableUserData: Boolean? = null
        var disableFiles: Boolean? = null
        var allowHdWallets: Boolean? = null
        var allowBackup: Boolean? = null
        var createWallet: Int? = null
        var cardData: CardConfig.CardConfigData? = null
        var ndefRecords: List<NdefRecord>? = null
        var walletsCount: Int? = null
        var isReusable: Boolean? = null
        // Fails if the next token is not the start of an object, for example when the input is an
        // array or a bare string.
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options, or -1 for any key not
            // in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName();
                    // The name and the value must both be skipped so that the reader lands on the
                    // next key. Unknown keys are therefore ignored rather than rejected.
                    reader.skipValue();
                }

                0 -> {
                    // A required key that is present but holds JSON null fails here through
                    // unexpectedNull, which names both the Kotlin property and the JSON key. A
                    // required key that is never sent is caught later, when the object is built.
                    releaseVersion = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseVersion",
                    "releaseVersion", reader);
                }

                1 -> {
                    issuerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuerName",
                    "issuerName", reader);
                }

                2 -> {
                    // Optional: after construction, an explicit null and a missing key look the
                    // same.
                    series = nullableStringAdapter.fromJson(reader);
                }

                3 -> {
                    startNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startNumber",
                    "startNumber", reader);
                }

                4 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader);
                }

                5 -> {
                    numberFormat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberFormat",
                    "numberFormat", reader);
                }

                6 -> {
                    // The JSON key "PIN" fills the pin property, so the error names both
                    // spellings, "pin" and "PIN".
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "PIN", reader);
                }

                7 -> {
                    pin2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin2", "PIN2", reader);
                }

                8 -> {
                    pin3 = nullableStringAdapter.fromJson(reader);
                }

                9 -> {
                    // Any JSON form the ByteArray adapter accepts works here, and null is also
                    // allowed.
                    hexCrExKey = nullableByteArrayAdapter.fromJson(reader);
                }

                10 -> {
                    cvc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cvc", "CVC", reader);
                }

                11 -> {
                    pauseBeforePin2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseBeforePin2",
                    "pauseBeforePIN2", reader);
                }

                12 -> {
                    smartSecurityDelay = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("smartSecurityDelay", "smartSecurityDelay", reader);
                }

                13 -> {
                    // A value that the EllipticCurve adapter cannot map fails inside that adapter.
                    // A null value fails here instead.
                    curveId = ellipticCurveAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curveID",
                    "curveID", reader);
                }

                14 -> {
                    // The key is "SigningMethod" with a capital S, while the property is
                    // signingMethod.
                    signingMethod = signingMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signingMethod",
                    "SigningMethod", reader);
                }

                15 -> {
                    // The key is "MaxSignatures". Absent or null leaves maxSignatures null.
                    maxSignatures = nullableIntAdapter.fromJson(reader);
                }

                16 -> {
                    // The key "allowSwapPIN" fills the property allowSetPIN1, and "allowSwapPIN2"
                    // fills allowSetPIN2. The error messages show both names.
                    allowSetPin1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowSetPIN1",
                    "allowSwapPIN", reader);
                }

                17 -> {
                    allowSetPin2 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowSetPIN2",
                    "allowSwapPIN2", reader);
                }

                18 -> {
                    useActivation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useActivation",
                    "useActivation", reader);
                }

                19 -> {
                    useCvc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useCvc", "useCVC", reader);
                }

                20 -> {
                    useNdef = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useNDEF", "useNDEF",
                    reader);
                }

                21 -> {
                    // useDynamicNDEF and useOneCommandAtTime are optional. The neighbouring
                    // useNDEF and useBlock are required.
                    useDynamicNdef = nullableBooleanAdapter.fromJson(reader);
                }

                22 -> {
                    useOneCommandAtTime = nullableBooleanAdapter.fromJson(reader);
                }

                23 -> {
                    useBlock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useBlock", "useBlock",
                    reader);
                }

                24 -> {
                    allowSelectBlockchain = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("allowSelectBlockchain", "allowSelectBlockchain", reader);
                }

                25 -> {
                    // The key "forbidPurgeWallet" fills prohibitPurgeWallet.
                    prohibitPurgeWallet = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("prohibitPurgeWallet", "forbidPurgeWallet", reader);
                }

                26 -> {
                    allowUnencrypted = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("allowUnencrypted", "protocolAllowUnencrypted", reader);
                }

                27 -> {
                    allowFastEncryption = booleanAdapter.fromJson(reader) ?: throw
                    // The key "protocolAllowStaticEncryption" fills the property
                    // allowFastEncryption. In the same way, "protocolAllowUnencrypted" fills
                    // allowUnencrypted.
                    Util.unexpectedNull("allowFastEncryption", "protocolAllowStaticEncryption", reader);
                }

                28 -> {
                    protectIssuerDataAgainstReplay = nullableBooleanAdapter.fromJson(reader);
                }

                29 -> {
                    // The key "forbidDefaultPIN" fills prohibitDefaultPIN1.
                    prohibitDefaultPin1 = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("prohibitDefaultPIN1", "forbidDefaultPIN", reader);
                }

                30 -> {
                    disablePrecomputedNdef = nullableBooleanAdapter.fromJson(reader);
                }

                31 -> {
                    skipSecurityDelayIfValidatedByIssuer = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("skipSecurityDelayIfValidatedByIssuer",
                        "skipSecurityDelayIfValidatedByIssuer", reader);
                }

                32 -> {
                    skipCheckPin2CvcIfValidatedByIssuer = booleanAdapter.fromJson(reader) ?: throw
                    // The key "skipCheckPIN2andCVCIfValidatedByIssuer" fills
                    // skipCheckPIN2CVCIfValidatedByIssuer. The word "and" is not part of the
                    // property name.
                    Util.unexpectedNull("skipCheckPIN2CVCIfValidatedByIssuer",
                        "skipCheckPIN2andCVCIfValidatedByIssuer", reader);
                }

                33 -> {
                    skipSecurityDelayIfValidatedByLinkedTerminal = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("skipSecurityDelayIfValidatedByLinkedTerminal",
                        "skipSecurityDelayIfValidatedByLinkedTerminal", reader);
                }

                34 -> {
                    restrictOverwriteIssuerDataEx = nullableBooleanAdapter.fromJson(reader);
                }

                35 -> {
                    disableIssuerData = nullableBooleanAdapter.fromJson(reader);
                }

                36 -> {
                    disableUserData = nullableBooleanAdapter.fromJson(reader);
                }

                37 -> {
                    disableFiles = nullableBooleanAdapter.fromJson(reader);
                }

                38 -> {
                    allowHdWallets = nullableBooleanAdapter.fromJson(reader);
                }

                39 -> {
                    allowBackup = nullableBooleanAdapter.fromJson(reader);
                }

                40 -> {
                    // createWallet is read as an Int, not a Boolean, so a JSON true here fails
                    // inside intAdapter.
                    createWallet = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createWallet",
                    "createWallet", reader);
                }

                41 -> {
                    cardData = cardConfigDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardData",
                    "cardData", reader);
                }

                42 -> {
                    // The "NDEF" key must hold a list: null is rejected, while an empty array []
                    // is accepted and gives an empty list.
                    ndefRecords = listOfNdefRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ndefRecords",
                    "NDEF", reader);
                }

                43 -> {
                    // walletsCount is optional and uses the boxed Int adapter, unlike count, which
                    // is required.
                    walletsCount = nullableIntAdapter.fromJson(reader);
                }

                44 -> {
                    isReusable = nullableBooleanAdapter.fromJson(reader);
                }
            }
        }
        // Consumes the closing brace. Every key was already read or skipped by the loop, so the
        // reader should now be at the end of the object.
        reader.endObject();
        // Required properties are checked here in the order the arguments are written, and the
        // first missing one throws. Example: given {"releaseVersion":true,"series":null}, the loop
        // ends with issuerName still null, so missingProperty for issuerName is thrown before
        // count or PIN are checked. Optional properties are passed through as they are, null
        // included.
        return CardConfig(
                releaseVersion = releaseVersion ?: throw Util.missingProperty("releaseVersion", "releaseVersion",
            reader), issuerName = issuerName ?: throw Util.missingProperty("issuerName", "issuerName", reader),
                series = series, startNumber = startNumber ?: throw Util.missingProperty("startNumber", "startNumber",
            reader), count = count ?: throw Util.missingProperty("count", "count", reader), numberFormat = numberFormat
            ?: throw Util.missingProperty("numberFormat", "numberFormat", reader), pin = pin ?: throw
            Util.missingProperty("pin", "PIN", reader), pin2 = pin2 ?: throw Util.missingProperty("pin2", "PIN2",
            reader), pin3 = pin3, hexCrExKey = hexCrExKey, cvc = cvc ?: throw Util.missingProperty("cvc", "CVC",
            reader), pauseBeforePin2 = pauseBeforePin2 ?: throw Util.missingProperty("pauseBeforePin2",
            "pauseBeforePIN2", reader), smartSecurityDelay = smartSecurityDelay ?: throw
            Util.missingProperty("smartSecurityDelay", "smartSecurityDelay", reader), curveID = curveId ?: throw
            Util.missingProperty("curveID", "curveID", reader), signingMethod = signingMethod ?: throw
            Util.missingProperty("signingMethod", "SigningMethod", reader), maxSignatures = maxSignatures, allowSetPIN1
            = allowSetPin1 ?: throw Util.missingProperty("allowSetPIN1", "allowSwapPIN", reader), allowSetPIN2 =
            allowSetPin2 ?: throw Util.missingProperty("allowSetPIN2", "allowSwapPIN2", reader), useActivation =
            useActivation ?: throw Util.missingProperty("useActivation", "useActivation", reader), useCvc = useCvc ?:
            throw Util.missingProperty("useCvc", "useCVC", reader), useNDEF = useNdef ?: throw
            Util.missingProperty("useNDEF", "useNDEF", reader), useDynamicNDEF = useDynamicNdef, useOneCommandAtTime =
            useOneCommandAtTime, useBlock = useBlock ?: throw Util.missingProperty("useBlock", "useBlock", reader),
                allowSelectBlockchain = allowSelectBlockchain ?: throw
            Util.missingProperty("allowSelectBlockchain", "allowSelectBlockchain", reader), prohibitPurgeWallet =
            prohibitPurgeWallet ?: throw Util.missingProperty("prohibitPurgeWallet", "forbidPurgeWallet", reader),
                allowUnencrypted = allowUnencrypted ?: throw Util.missingProperty("allowUnencrypted",
            "protocolAllowUnencrypted", reader), allowFastEncryption = allowFastEncryption ?: throw
            Util.missingProperty("allowFastEncryption", "protocolAllowStaticEncryption", reader),
                protectIssuerDataAgainstReplay = protectIssuerDataAgainstReplay, prohibitDefaultPIN1 =
            prohibitDefaultPin1 ?: throw Util.missingProperty("prohibitDefaultPIN1", "forbidDefaultPIN", reader),
                disablePrecomputedNDEF = disablePrecomputedNdef, skipSecurityDelayIfValidatedByIssuer = skipSecurityDelayIfValidatedByIssuer ?: throw Util.missingProperty("skipSecurityDelayIfValidatedByIssuer",
            "skipSecurityDelayIfValidatedByIssuer", reader), skipCheckPIN2CVCIfValidatedByIssuer = skipCheckPin2CvcIfValidatedByIssuer ?: throw Util.missingProperty("skipCheckPIN2CVCIfValidatedByIssuer",
            "skipCheckPIN2andCVCIfValidatedByIssuer", reader),
                skipSecurityDelayIfValidatedByLinkedTerminal = skipSecurityDelayIfValidatedByLinkedTerminal ?: throw
            Util.missingProperty("skipSecurityDelayIfValidatedByLinkedTerminal",
                "skipSecurityDelayIfValidatedByLinkedTerminal", reader),
                restrictOverwriteIssuerDataEx = restrictOverwriteIssuerDataEx, disableIssuerData = disableIssuerData,
                disableUserData = disableUserData, disableFiles = disableFiles, allowHDWallets = allowHdWallets,
                allowBackup = allowBackup, createWallet = createWallet ?: throw Util.missingProperty("createWallet",
            "createWallet", reader), cardData = cardData ?: throw Util.missingProperty("cardData", "cardData", reader),
                ndefRecords = ndefRecords ?: throw Util.missingProperty("ndefRecords", "NDEF", reader),
                walletsCount = walletsCount, isReusable = isReusable
        );
    }

    /**
     * Writes every property, in the same order as the options table and under the same JSON keys
     * that fromJson reads. This means the output parses back into an equal set of values.
     */
    public override fun toJson(writer: JsonWriter, value_: CardConfig?) {
        // This adapter does not accept a null root value. Callers that need to write null must
        // wrap it with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Opens the object. Every name written below must be followed by exactly one value, or the
        // writer fails.
        writer.beginObject();
        writer.name("releaseVersion");
        // Non-null properties are written straight through their shared adapter.
        booleanAdapter.toJson(writer, value_.releaseVersion);
        writer.name("issuerName");
        stringAdapter.toJson(writer, value_.issuerName);
        writer.name("series");
        // For a null series, the nullable adapter writes a JSON null. Moshi's writer drops the
        // preceding name unless serializeNulls is switched on.
        nullableStringAdapter.toJson(writer, value_.series);
        writer.name("startNumber");
        longAdapter.toJson(writer, value_.startNumber);
        writer.name("count");
        intAdapter.toJson(writer, value_.count);
        writer.name("numberFormat");
        stringAdapter.toJson(writer, value_.numberFormat);
        writer.name("PIN");
        // pin, pin2 and cvc are written under the upper-case keys "PIN", "PIN2" and "CVC",
        // mirroring the read side.
        stringAdapter.toJson(writer, value_.pin);
        writer.name("PIN2");
        stringAdapter.toJson(writer, value_.pin2);
        writer.name("PIN3");
        nullableStringAdapter.toJson(writer, value_.pin3);
        writer.name("hexCrExKey");
        // hexCrExKey is written in whatever form the ByteArray adapter produces, or as null.
        nullableByteArrayAdapter.toJson(writer, value_.hexCrExKey);
        writer.name("CVC");
        stringAdapter.toJson(writer, value_.cvc);
        writer.name("pauseBeforePIN2");
        intAdapter.toJson(writer, value_.pauseBeforePin2);
        writer.name("smartSecurityDelay");
        booleanAdapter.toJson(writer, value_.smartSecurityDelay);
        writer.name("curveID");
        ellipticCurveAdapter.toJson(writer, value_.curveID);
        writer.name("SigningMethod");
        // The same capitalised "SigningMethod" and "MaxSignatures" keys are used when writing, so
        // fromJson finds them again.
        signingMethodAdapter.toJson(writer, value_.signingMethod);
        writer.name("MaxSignatures");
        nullableIntAdapter.toJson(writer, value_.maxSignatures);
        writer.name("allowSwapPIN");
        // allowSetPIN1 and allowSetPIN2 go out under "allowSwapPIN" and "allowSwapPIN2", matching
        // the read side's key mapping.
        booleanAdapter.toJson(writer, value_.allowSetPIN1);
        writer.name("allowSwapPIN2");
        booleanAdapter.toJson(writer, value_.allowSetPIN2);
        writer.name("useActivation");
        booleanAdapter.toJson(writer, value_.useActivation);
        writer.name("useCVC");
        booleanAdapter.toJson(writer, value_.useCvc);
        writer.name("useNDEF");
        booleanAdapter.toJson(writer, value_.useNDEF);
        writer.name("useDynamicNDEF");
        nullableBooleanAdapter.toJson(writer, value_.useDynamicNDEF);
        writer.name("useOneCommandAtTime");
        nullableBooleanAdapter.toJson(writer, value_.useOneCommandAtTime);
        writer.name("useBlock");
        booleanAdapter.toJson(writer, value_.useBlock);
        writer.name("allowSelectBlockchain");
        booleanAdapter.toJson(writer, value_.allowSelectBlockchain);
        writer.name("forbidPurgeWallet");
        booleanAdapter.toJson(writer, value_.prohibitPurgeWallet);
        writer.name("protocolAllowUnencrypted");
        booleanAdapter.toJson(writer, value_.allowUnencrypted);
        writer.name("protocolAllowStaticEncryption");
        // allowFastEncryption is written under "protocolAllowStaticEncryption". Renaming either
        // side alone would break round trips.
        booleanAdapter.toJson(writer, value_.allowFastEncryption);
        writer.name("protectIssuerDataAgainstReplay");
        nullableBooleanAdapter.toJson(writer, value_.protectIssuerDataAgainstReplay);
        writer.name("forbidDefaultPIN");
        booleanAdapter.toJson(writer, value_.prohibitDefaultPIN1);
        writer.name("disablePrecomputedNDEF");
        nullableBooleanAdapter.toJson(writer, value_.disablePrecomputedNDEF);
        writer.name("skipSecurityDelayIfValidatedByIssuer");
        booleanAdapter.toJson(writer, value_.skipSecurityDelayIfValidatedByIssuer);
        writer.name("skipCheckPIN2andCVCIfValidatedByIssuer");
        // skipCheckPIN2CVCIfValidatedByIssuer goes back out under the key that contains "and".
        booleanAdapter.toJson(writer, value_.skipCheckPIN2CVCIfValidatedByIssuer);
        writer.name("skipSecurityDelayIfValidatedByLinkedTerminal");
        booleanAdapter.toJson(writer, value_.skipSecurityDelayIfValidatedByLinkedTerminal);
        writer.name("restrictOverwriteIssuerDataEx");
        nullableBooleanAdapter.toJson(writer, value_.restrictOverwriteIssuerDataEx);
        writer.name("disableIssuerData");
        nullableBooleanAdapter.toJson(writer, value_.disableIssuerData);
        writer.name("disableUserData");
        nullableBooleanAdapter.toJson(writer, value_.disableUserData);
        writer.name("disableFiles");
        nullableBooleanAdapter.toJson(writer, value_.disableFiles);
        writer.name("allowHDWallets");
        nullableBooleanAdapter.toJson(writer, value_.allowHDWallets);
        writer.name("allowBackup");
        nullableBooleanAdapter.toJson(writer, value_.allowBackup);
        writer.name("createWallet");
        // createWallet is written as a number, matching intAdapter on the read side.
        intAdapter.toJson(writer, value_.createWallet);
        writer.name("cardData");
        // cardData is delegated whole and appears as a nested object.
        cardConfigDataAdapter.toJson(writer, value_.cardData);
        writer.name("NDEF");
        // ndefRecords is written as a JSON array under "NDEF". An empty list gives [].
        listOfNdefRecordAdapter.toJson(writer, value_.ndefRecords);
        writer.name("walletsCount");
        nullableIntAdapter.toJson(writer, value_.walletsCount);
        writer.name("isReusable");
        nullableBooleanAdapter.toJson(writer, value_.isReusable);
        // Closes the object opened at the start of this method.
        writer.endObject();
    }
}

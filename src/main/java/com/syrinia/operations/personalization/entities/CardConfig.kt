/*
 * Holds the settings used to personalize a card, as a Moshi-serializable data class: issuer and
 * numbering, access codes, curve and signing method, many policy flags, the wallets to create and
 * the NDEF records. Nullable fields may be absent from the JSON and then stay null. Non-null
 * fields have no defaults, so each must be present.
 */
package com.syrinia.operations.personalization.entities

import com.squareup.moshi.JsonClass
import com.syrinia.common.card.EllipticCurve
import com.syrinia.common.card.SigningMethod

/**
 * The settings a blank card is personalized with.
 */
@JsonClass(generateAdapter = true)
data class CardConfig(
    val releaseVersion: Boolean,
    val issuerName: String,
    val series: String?,
    val startNumber: Long,
    val count: Int,
    val numberFormat: String,
    val pin: String,
    val pin2: String,
    val pin3: String?,
    val hexCrExKey: ByteArray?,
    val cvc: String,
    val pauseBeforePin2: Int,
    val smartSecurityDelay: Boolean,
    val curveID: EllipticCurve,
    val signingMethod: SigningMethod,
    val maxSignatures: Int?,
    val allowSetPIN1: Boolean,
    val allowSetPIN2: Boolean,
    val useActivation: Boolean,
    val useCvc: Boolean,
    val useNDEF: Boolean,
    val useDynamicNDEF: Boolean?,
    val useOneCommandAtTime: Boolean?,
    val useBlock: Boolean,
    val allowSelectBlockchain: Boolean,
    val prohibitPurgeWallet: Boolean,
    val allowUnencrypted: Boolean,
    val allowFastEncryption: Boolean,
    val protectIssuerDataAgainstReplay: Boolean?,
    val prohibitDefaultPIN1: Boolean,
    val disablePrecomputedNDEF: Boolean?,
    val skipSecurityDelayIfValidatedByIssuer: Boolean,
    val skipCheckPIN2CVCIfValidatedByIssuer: Boolean,
    val skipSecurityDelayIfValidatedByLinkedTerminal: Boolean,
    val restrictOverwriteIssuerDataEx: Boolean?,
    val disableIssuerData: Boolean?,
    val disableUserData: Boolean?,
    val disableFiles: Boolean?,
    val allowHDWallets: Boolean?,
    val allowBackup: Boolean?,
    val createWallet: Int,
    val cardData: CardConfigData,
    val ndefRecords: List<NdefRecord>,
    val walletsCount: Int?,
    val isReusable: Boolean?
) {
    // The card data written during personalization: date is optional, batch and blockchain are
    // required, and each of the three product flags may be absent.
    data class CardConfigData(
        val date: String?,
        val batch: String,
        val blockchain: String,
        val productNote: Boolean?,
        val productTag: Boolean?,
        val productIdCard: Boolean?
    )
}

/*
 * Holds what a card scan reports, as a Moshi-serializable data class with nested types for the
 * manufacturer, issuer, settings, terminal link and backup state. attestation defaults to
 * Attestation.empty, which has every check Skipped. remainingSignatures, health and backupStatus
 * default to null.
 */
package com.syrinia.common.card

import com.squareup.moshi.JsonClass
import com.syrinia.operations.attestation.Attestation

/**
 * What a scan reads from a card: its id, keys, issuer and wallets.
 */
@JsonClass(generateAdapter = true)
data class Card(
    val cardId: String,
    val batchId: String,
    val cardPublicKey: ByteArray,
    val firmwareVersion: FirmwareVersion,
    val manufacturer: Manufacturer,
    val issuer: Issuer,
    val settings: Settings,
    val linkedTerminalStatus: LinkedTerminalStatus,
    val isAccessCodeSet: Boolean,
    val isPasscodeSet: Boolean?,
    val supportedCurves: List<EllipticCurve>,
    val wallets: List<CardWallet>,
    val attestation: Attestation = Attestation.empty,
    val remainingSignatures: Int? = null,
    val health: Int? = null,
    val backupStatus: BackupStatus? = null
) {
    data class Manufacturer(val name: String, val signature: ByteArray?)

    data class Issuer(val name: String, val publicKey: ByteArray)

    data class Settings(val securityDelay: Int, val maxWalletsCount: Int, val isHDWalletAllowed: Boolean = false)

    enum class LinkedTerminalStatus { Current, Other, None }

    enum class BackupRawStatus { NoBackup, CardLinked, Active }

    /**
     * BackupStatus carries the card count of a linked or active backup, while BackupRawStatus only
     * names the state, which is the form LinkPrimaryCardResponse holds.
     */
    sealed class BackupStatus {
        object NoBackup : BackupStatus()
        data class CardLinked(val cardsCount: Int) : BackupStatus()
        data class Active(val cardsCount: Int) : BackupStatus()
    }
}

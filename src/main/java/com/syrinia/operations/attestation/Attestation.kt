package com.syrinia.operations.attestation

/**
 * The outcome of checking a card's keys, one status each.
 */
data class Attestation(
    val cardKeyAttestation: Status,
    val walletKeysAttestation: Status,
    val firmwareAttestation: Status,
    val cardUniquenessAttestation: Status
) {
    enum class Status { Failed, Warning, Skipped, VerifiedOffline, Verified }

    companion object {
        val empty = Attestation(Status.Skipped, Status.Skipped, Status.Skipped, Status.Skipped)
    }
}

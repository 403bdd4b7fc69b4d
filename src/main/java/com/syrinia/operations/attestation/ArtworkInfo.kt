package com.syrinia.operations.attestation

/**
 * The card's artwork as the verification service names it.
 */
data class ArtworkInfo(val id: String, val hash: String, val date: String)

package com.syrinia.operations.personalization.entities

/**
 * An NDEF record written to a card at personalization: its type (URI, AAR, TEXT) and value.
 */
data class NdefRecord(val type: Type, val value: String) {
    enum class Type { URI, AAR, TEXT }
}

package com.syrinia.common.card

/**
 * The card's firmware version as it reports it, e.g. "4.12r".
 */
data class FirmwareVersion(val stringValue: String) {
    override fun toString(): String = stringValue
}

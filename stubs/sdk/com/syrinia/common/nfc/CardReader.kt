// Stands in for the Syrinia SDK's card reader (the SDK is not served): sends a command APDU to the
// card in the field and returns its answer.
package com.syrinia.common.nfc

interface CardReader {
    fun transceive(apdu: ByteArray): ByteArray
}

// Stands in for the Syrinia SDK's session Config (the SDK is not served).
package com.syrinia.common.core

class Config {
    var linkedTerminal: Boolean = true
    var allowUntrustedCards: Boolean = false
}

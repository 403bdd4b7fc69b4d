// Stands in for the Syrinia SDK's Message (the SDK is not served): what the scan prompt says.
package com.syrinia.common.core

data class Message(val header: String? = null, val body: String? = null)

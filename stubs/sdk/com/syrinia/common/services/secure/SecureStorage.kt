// Stands in for the Syrinia SDK's SecureStorage (the SDK is not served): where the SDK keeps its
// data between sessions.
package com.syrinia.common.services.secure

interface SecureStorage {
    fun get(key: String): ByteArray?
    fun store(data: ByteArray, key: String)
}

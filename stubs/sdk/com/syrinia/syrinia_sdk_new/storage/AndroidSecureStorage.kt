// Stands in for the Syrinia SDK's AndroidSecureStorage (the SDK is not served): SecureStorage in
// (encrypted) shared preferences, as Base64.
package com.syrinia.syrinia_sdk_new.storage

import android.content.SharedPreferences
import android.util.Base64
import com.syrinia.common.services.secure.SecureStorage

class AndroidSecureStorage(private val preferences: SharedPreferences) : SecureStorage {
    override fun get(key: String): ByteArray? =
        preferences.getString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    override fun store(data: ByteArray, key: String) {
        preferences.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).apply()
    }
}

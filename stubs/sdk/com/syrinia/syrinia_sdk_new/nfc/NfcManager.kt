// Stands in for the Syrinia SDK's NfcManager (the SDK is not served). The Android host here has no
// NFC: its reader talks to the stand-in card, as if that card were held to the device.
package com.syrinia.syrinia_sdk_new.nfc

import android.app.Activity
import com.syrinia.common.nfc.CardReader

class NfcManager {
    val reader: CardReader = SyriniaCardStandIn.inField
    private var activity: Activity? = null
    var isStarted = false
        private set

    fun setCurrentActivity(activity: Activity?) {
        this.activity = activity
    }

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    fun onDestroy() {
        activity = null
    }
}

// Stands in for the Syrinia SDK's DefaultSessionViewDelegate (the SDK is not served): the SDK's
// "hold the card to the phone" prompt; here it logs the session's start and end.
package com.syrinia.syrinia_sdk_new

import android.app.Activity
import android.util.Log
import com.syrinia.common.SyriniaSdkError
import com.syrinia.common.core.Config
import com.syrinia.common.core.Message
import com.syrinia.common.core.SessionViewDelegate
import com.syrinia.common.nfc.CardReader
import com.syrinia.syrinia_sdk_new.nfc.NfcManager

class DefaultSessionViewDelegate(private val nfcManager: NfcManager, private val reader: CardReader) : SessionViewDelegate {
    @JvmField var activity: Activity? = null
    private var sdkConfig: Config? = null

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setSdkConfig(config: Config) {
        sdkConfig = config
    }

    override fun onSessionStarted(cardId: String?, message: Message?) {
        Log.i("SyriniaSdk", message?.header ?: "Hold the card to the phone")
    }

    override fun onSessionStopped(error: SyriniaSdkError?) {
        Log.i("SyriniaSdk", error?.message ?: "Card session done")
    }
}

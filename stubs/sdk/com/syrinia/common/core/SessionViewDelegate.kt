// Stands in for the Syrinia SDK's SessionViewDelegate (the SDK is not served): told when a card
// session starts and stops.
package com.syrinia.common.core

import com.syrinia.common.SyriniaSdkError

interface SessionViewDelegate {
    fun onSessionStarted(cardId: String?, message: Message?)
    fun onSessionStopped(error: SyriniaSdkError?)
}

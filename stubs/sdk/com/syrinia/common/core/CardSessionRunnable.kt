// Stands in for the Syrinia SDK's CardSessionRunnable (the SDK is not served): a task run in a card session.
package com.syrinia.common.core

import com.syrinia.common.CompletionResult

interface CardSessionRunnable<T> {
    fun run(session: CardSession, callback: (result: CompletionResult<T>) -> Unit)
}

/*
 * Data-class event with a fixed code that carries only an email address, which alone decides its
 * equality.
 */
package com.solrelor.register.components.events.recovery

import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent

data class RecoveryEmailMessageEvent(
    val email: String
) : MessageEvent(MessageEventCode.DELIVERY_RECOVERY_EMAIL)

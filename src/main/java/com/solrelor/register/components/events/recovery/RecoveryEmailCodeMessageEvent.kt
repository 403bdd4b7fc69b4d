/*
 * Data-class event with a fixed code that carries an email address and a code, and its equality
 * compares both of these fields.
 */
package com.solrelor.register.components.events.recovery

import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent

data class RecoveryEmailCodeMessageEvent(
    val email: String,
    val code: String
) : MessageEvent(MessageEventCode.DELIVERY_RECOVERY_EMAIL_CODE)

/*
 * Event that carries a payment document together with a message item, with both the code and the
 * stickiness chosen by the caller rather than fixed.
 */
package com.solrelor.register.components.events.payment

import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.components.events.MessageEvent
import com.solrelor.register.payment.current_document.CurrentPaymentDocument
import com.privevex.common.components.MessageItem

class PaymentDocumentMessageEvent(
    code: MessageEventCode,
    item: MessageItem,
    val document: CurrentPaymentDocument,
    isSticky: Boolean
) : MessageEvent(code, item, isSticky)

/*
 * Event with a fixed code that carries a payment property, which may be null.
 */
package com.solrelor.register.components.events

import com.solrelor.register.components.enums.MessageEventCode
import com.solrelor.register.drivers.enums.PaymentProperty

class UpdateReceiptPaymentPropertyEvent(val paymentProperty: PaymentProperty?)
: MessageEvent(MessageEventCode.UPDATE_RECEIPT_PAYMENT_PROPERTY_TYPE)

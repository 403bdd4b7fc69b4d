/*
 * Carries a payment link and its order details for Gson, whose SerializedName annotations map each
 * property to a snake_case key such as payment_ibox_id; email is the only nullable field.
 */
package com.solrelor.register.components.objects.other

import com.google.gson.annotations.SerializedName
import com.solrelor.register.components.objects.upload.Good

data class SendPaymentLinkTO(
    @SerializedName("email")
    var email: String?,
    @SerializedName("payment_ibox_id")
    var iboxTransactionId: String,
    @SerializedName("link")
    var link: String,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("document_number")
    val documentNumber: String,
    @SerializedName("goods")
    val goods: List<Good>
)

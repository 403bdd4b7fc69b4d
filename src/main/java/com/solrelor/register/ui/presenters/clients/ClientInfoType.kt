/*
 * Pairs each kind of client detail with a string resource for its label and a drawable resource
 * for its icon, and getName resolves the label text through Util.getString.
 */
package com.solrelor.register.ui.presenters.clients

import com.solrelor.register.R
import com.privevex.common.util.Util

enum class ClientInfoTypeKt(val typeName: Int, val typeDrawable: Int  = 0) {
    /**
     * NAME passes no icon, so its typeDrawable takes the default 0.
     */
    NAME(R.string.client_info_name),
    PHONE(R.string.client_info_phone, R.drawable.ic_call_blue),
    ADDRESS(R.string.client_info_address, R.drawable.ic_local_blue),
    VAT(R.string.client_info_tin, R.drawable.ic_work_blue_24dp),
    EMAIL(R.string.client_info_email, R.drawable.ic_mail_blue),
    DISCOUNT(R.string.client_info_discount, R.drawable.ic_discount_blue),
    BARCODE(R.string.client_info_card_loyal, R.drawable.ic_barcode_blue),
    BIRTHDAY(R.string.client_info_birthday, R.drawable.ic_cake_blue);

    fun getName(): String = Util.getString(typeName)
}

/*
 * Maps receipt delivery methods to numeric ids, and getById returns NONE for an unmatched id, so
 * callers never receive null.
 */
package com.solrelor.register.components.enums

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
enum class SendReceiptMethod(val id: Int) {
    NONE(0),
    EMAIL(1),
    PHONE(2);

    companion object {
        fun getById(id: Int) =
            SendReceiptMethod.values().find { it.id == id } ?: SendReceiptMethod.NONE
    }
}

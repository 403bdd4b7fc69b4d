/*
 * Maps order payment states to numeric ids, and getById returns UNKNOWN for any id outside 0 to 3.
 */
package com.solrelor.register.components.enums

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
enum class OrderPaymentStatus(val id: Int) {

    UNKNOWN(0),
    PREPAID_FULL(1),
    PREPAID_PARTIAL(2),
    UNPAID(3);

    companion object {
        fun getById(id: Int) = OrderPaymentStatus.values().find { it.id == id } ?: UNKNOWN
    }
}

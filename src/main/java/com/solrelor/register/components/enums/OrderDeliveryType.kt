/*
 * Maps order delivery types to numeric ids.
 */
package com.solrelor.register.components.enums

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
enum class OrderDeliveryType(val id: Int) {
    UNKNOWN(0),
    PICKUP(1),
    DELIVERY(2);

    companion object {
        /**
         * Searches the values linearly and returns UNKNOWN instead of null for any unlisted id, so
         * an id of 7 gives UNKNOWN.
         */
        fun getById(id: Int) = OrderDeliveryType.values().find { it.id == id } ?: UNKNOWN
    }
}

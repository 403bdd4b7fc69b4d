/*
 * Maps order processing stages to the ids 0 through 6.
 */
package com.solrelor.register.components.enums

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
enum class OrderProcessingStatus(val id: Int) {
    UNKNOWN(0),
    NEW(1),
    CONFIRMED(2),
    ASSEMBLED(3),
    ASSIGNED(4),
    ISSUED(5),
    REJECTED(6);

    companion object {
        /**
         * Resolves an id by linear search and returns UNKNOWN when nothing matches, so 9 gives
         * UNKNOWN and never null.
         */
        fun getById(id: Int) = OrderProcessingStatus.values().find { it.id == id } ?: UNKNOWN
    }
}

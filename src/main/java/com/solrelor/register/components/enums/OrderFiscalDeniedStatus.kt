/*
 * Maps fiscal denial states to the ids 1, -1 and 0.
 */
package com.solrelor.register.components.enums

enum class OrderFiscalDeniedStatus(val id: Int) {
    ALLOWED(1),
    DENIED(-1),
    NO(0);

    companion object {
        /**
         * Unlike the lookups that fall back to a default, an unmatched id such as 2 throws
         * RuntimeException, so callers must pass only 1, -1 or 0.
         */
        fun getById(id: Int) =
            OrderFiscalDeniedStatus.values().find { it.id == id } ?: throw RuntimeException("unknown OrderRefundStatus")
    }
}

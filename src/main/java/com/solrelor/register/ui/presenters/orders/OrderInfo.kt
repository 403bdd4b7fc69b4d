/*
 * Holds one order detail row: its kind, up to two text values, and whether the row can expand.
 */
package com.solrelor.register.ui.presenters.orders

data class OrderInfo(
    val type: OrderInfoType,
    val value: String? = null,
    val secondaryValue: String? = null,
    val expandable: Boolean,
)

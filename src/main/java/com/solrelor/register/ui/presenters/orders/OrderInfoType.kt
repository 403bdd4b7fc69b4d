/*
 * Lists the kinds of order detail rows and pairs each one with a string resource for its label, an
 * optional second label and a drawable icon.
 */
package com.solrelor.register.ui.presenters.orders

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solrelor.register.R

enum class OrderInfoType(
    @StringRes val itemNameRes: Int,
    @StringRes val secondaryItemNameRes: Int? = null,
    @DrawableRes val itemDrawableRes: Int,
) {
    /**
     * DATE is the only entry with a non-null secondaryItemNameRes, so it is the only kind that has
     * a second label.
     */
    DATE(
        itemNameRes = R.string.order_info_item_name_time,
        secondaryItemNameRes = R.string.order_info_item_name_date,
        itemDrawableRes = R.drawable.ic_access_time_green
    ),
    SHOPPING_CART(
        itemNameRes = R.string.order_info_item_name_shopping_cart,
        secondaryItemNameRes = null,
        itemDrawableRes = R.drawable.ic_shopping_cart_green
    ),
    /**
     * Both order status entries use the same label resource and differ only in their icon.
     */
    ORDER_STATUS_PAID(
        itemNameRes = R.string.order_info_item_name_order_status,
        itemDrawableRes = R.drawable.ic_order_done_green
    ),
    ORDER_STATUS_UNPAID(
        itemNameRes = R.string.order_info_item_name_order_status,
        itemDrawableRes = R.drawable.ic_order_unpaid_vector
    ),
    ORDER_REFUND_REASON(
        itemNameRes = R.string.order_info_item_name_order_refund,
        itemDrawableRes = R.drawable.ic_order_refund_reason
    ),
    CLIENT_PHONE(
        itemNameRes = R.string.order_info_item_name_client_phone,
        itemDrawableRes = R.drawable.ic_phone_green
    ),
    CLIENT_EMAIL(
        itemNameRes = R.string.order_info_item_name_client_email,
        itemDrawableRes = R.drawable.ic_email_green
    ),
    /**
     * EMPTY sets both resource ids to 0, which is never a valid Android resource id, so it points
     * at no string and no drawable.
     */
    EMPTY(
        itemNameRes = 0,
        itemDrawableRes = 0
    )
}

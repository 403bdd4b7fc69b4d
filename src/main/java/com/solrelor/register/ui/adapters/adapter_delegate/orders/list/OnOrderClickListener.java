/*
 * Callback that receives the list item a user tapped in the orders list.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;

public interface OnOrderClickListener {

    void onOrderClick(OrdersListModel ordersListModel);

}

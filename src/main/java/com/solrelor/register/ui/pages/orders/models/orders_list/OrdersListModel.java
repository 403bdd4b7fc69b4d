/*
 * Comparison contract each orders-list row implements: same item, then same contents.
 */
package com.solrelor.register.ui.pages.orders.models.orders_list;

public interface OrdersListModel {
	boolean areItemsTheSame(OrdersListModel newItem);

	boolean areContentsTheSame(OrdersListModel newItem);
}

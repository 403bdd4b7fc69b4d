/*
 * Date header row of the orders list, holding the day, its order count and a display string. Two
 * headers are the same item when their dates are equal, and have the same contents when both
 * string and count match.
 */
package com.solrelor.register.ui.pages.orders.models.orders_list;

import java.util.Date;

public class OrdersDateModel implements OrdersListModel {
	private final Date dayDate;
	private final int count;
	private final String dateString;

	public OrdersDateModel(Date dayDate, int count, String dateString) {
		this.dayDate = dayDate;
		this.count = count;
		this.dateString = dateString;
	}

	public int getOrdersCount() {
		return count;
	}

	public String getDate() {
		return dateString;
	}

	@Override
	public boolean areItemsTheSame(OrdersListModel newItem) {
		return newItem instanceof OrdersDateModel && ((OrdersDateModel) newItem).dayDate.equals(dayDate);
	}

	@Override
	public boolean areContentsTheSame(OrdersListModel newItem) {
		OrdersDateModel newDateModel = (OrdersDateModel) newItem;
		return newDateModel.dateString.equals(dateString) && newDateModel.count == count;
	}
}

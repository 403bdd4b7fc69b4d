/*
 * Wraps one Order as a row of the orders list, giving the row its display strings and its identity
 * and content checks against a newer row. The amount string is built on first request and cached;
 * times are formatted as hours and minutes in the default locale on every call. Status ids are
 * read as longs and narrowed to int.
 */
package com.solrelor.register.ui.pages.orders.models.orders_list;

import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.utils.ServerTimeUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class OrderModel implements OrdersListModel {

	private static final String TIME_FORMAT = "HH:mm";

	private final Order dayOrder;
	private final CurrencyFormatter currencyFormatter;
	/**
	 * Filled by getAmount and never cleared, so later changes to the order's amount are not picked
	 * up by this model.
	 */
	private String amount;
	private Format simpleDataFormat;

	public OrderModel(Order dayOrder) {
		this.dayOrder = dayOrder;
		this.currencyFormatter = CurrencyFormatter.createWithCurrent();
		this.simpleDataFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
	}

	public String getContractorName() {
		return dayOrder.getContractor_name();
	}

	public String getDeliveryAddress() {
		return dayOrder.getDelivery_address();
	}

	public long getOrderId() {
		return dayOrder.getId();
	}

	public String getDocumentNumber() {
		return dayOrder.getDocument_number();
	}

	public int getProcessingStatusId() {
		return (int) dayOrder.getProcessing_status_id();
	}

	public int getPayment_status_id() {
		return (int) dayOrder.getPayment_status_id();
	}

	public OrderPaymentStatus getOrderPaymentType() {
		return OrderPaymentStatus.Companion.getById(getPayment_status_id());
	}

	public String getAmount() {
		if (amount == null) {
			// A payment document, when present, supplies the shown amount; otherwise the current
			// order amount is formatted.
			Document orderNotReplacedPayment = Orders.getOrderPaymentDocument(dayOrder);
			if (orderNotReplacedPayment != null) {
				amount = currencyFormatter.curAmount(orderNotReplacedPayment.getFormattedAmount());
			} else {
				amount = currencyFormatter.curAmount(Orders.getCurrentOrderAmount(dayOrder));
			}
		}

		return amount;
	}

	public String getDeliveryTime() {
		return simpleDataFormat.format(dayOrder.getDelivery_date_time_long());
	}

	public String getUpdatedTime() {
		// The stored timestamp passes through ServerTimeUtil first, while the delivery time is
		// formatted directly as a millisecond count.
		return simpleDataFormat.format(ServerTimeUtil.dateFromTimestamp(dayOrder.getTimestamp()).getTime());
	}

	@Override
	public boolean areItemsTheSame(OrdersListModel newItem) {
		// Rows match by order id; a row of any other type is a different item.
		return newItem instanceof OrderModel && ((OrderModel) newItem).getOrderId() == dayOrder.getId();
	}

	@Override
	public boolean areContentsTheSame(OrdersListModel newItem) {
		// Expects an OrderModel and throws ClassCastException for any other type. Payment status
		// and update time take no part in the comparison, and a null string field makes its equals
		// call throw.
		OrderModel newModel = (OrderModel) newItem;
		return newModel.getProcessingStatusId() == getProcessingStatusId()
				&& newModel.getAmount().equals(getAmount())
				&& newModel.getDeliveryTimeLong() == getDeliveryTimeLong()
				&& newModel.getDeliveryAddress().equals(getDeliveryAddress())
				&& newModel.getDocumentNumber().equals(getDocumentNumber())
				&& newModel.getContractorName().equals(getContractorName());
	}

	public Order getOrder() {
		return dayOrder;
	}

	private long getDeliveryTimeLong() {
		return dayOrder.getDelivery_date_time_long();
	}
}

package com.solrelor.register.components.interactors;

import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;

import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface IOrdersListInteractor {

    Single<List<OrdersListModel>> loadActiveOrders(long periodMinutes);

    Single<List<OrdersListModel>> loadActiveOrdersWithoutUpdates();

    /**
     * isArchive goes to the repository unchanged; sortByDeliveryDate picks delivery time or
     * timestamp for both day grouping and order.
     */
    Single<List<OrdersListModel>> findOrdersByNumber(String number, boolean isArchive, boolean sortByDeliveryDate);

    Single<List<OrdersListModel>> loadClosedOrders(Date from, Date to);
}

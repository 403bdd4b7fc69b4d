/*
 * Declares the server calls for orders: a sync from a timestamp, closed orders in a date range,
 * single order and staff lookups, and pushing client data, a processing status or an abort back.
 */
package com.solrelor.register.components.repositories.sources.orders;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.network.requests.orders.AbortOrderRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface IOrdersNetworkDataSource {

    /**
     * In the implementation a time of 0 becomes a request for the whole history across all order
     * statuses.
     */
    Single<List<ListOrderTO>> syncOrders(long time);

    Single<List<ListOrderTO>> loadClosedOrders(Date dateStart, Date dateFinish);

    Completable updateClientData(long id, OrderOutputTO body);

    Single<ListOrderTO> loadOrderById(long orderID);

    Completable updateOrderStatus(long orderID, long statusID);

    Single<StaffTO> loadStaffById(long staffID);

    Completable abortOrder(long uniqueId, AbortOrderRequest abortOrderRequest);
}

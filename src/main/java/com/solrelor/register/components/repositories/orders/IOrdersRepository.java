/*
 * Declares the order operations the app uses: reading active, closed and searched orders, editing
 * client data, aborting orders and setting refund status, summing payments, and syncing with the
 * store server. Every method returns an RxJava Single or Completable except orderIssued.
 */
package com.solrelor.register.components.repositories.orders;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

public interface IOrdersRepository {

    /**
     * The argument is the last product update time that the sync before the read is run against.
     */
    Single<List<Order>> loadActiveOrders(long lastProductUpdateTime);

    Single<List<Order>> loadActiveOrdersWithoutUpdates();

    Single<List<Order>> loadClosedOrders(Date dateFrom, Date dateTo);

    Single<Order> updateClientData(long orderId, String address, String city, String contractorPhone, String name, String email, Date deliveryDate);

    Completable loadCourierStaffById(long staffId);

    Single<List<Transaction>> loadOrderTransactions(Order o);

    Single<List<Order>> findOrdersByNumber(String tag, boolean isArchive);

    Completable abortOrder(long orderId, String refundReason);

    Completable updateOrderStatusAfterRefund(long orderId, Boolean isRefundEnd, String reason);

    Single<Double> calculateOrderPaymentResult(Document doc, Order order);

    Completable syncOrders(long storeId, long lastUpdate);

    /**
     * Sends locally saved edits and aborts that were not yet uploaded.
     */
    Completable uploadOrdersUpdatesIfNeed();

    Completable loadOrdersData(long storeId);

    void orderIssued(Order order);
}

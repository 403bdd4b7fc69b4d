/*
 * Declares the local order store: loading active, closed or number-matched orders, saving synced
 * orders, products, staff and their transactions, editing an order's client info and status, and
 * listing orders whose edits are waiting to be uploaded.
 */
package com.solrelor.register.components.repositories.sources.orders;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Transaction;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IOrdersLocalDataSource {

    Single<List<Order>> loadActiveOrders();

    Single<List<Order>> loadClosedOrders(Date dateStart, Date dateFinish);

    /**
     * Runs synchronously; transactionMap is keyed by product id, and the implementation reads each
     * key's product from the saved list.
     */
    void saveProductList(List<ProductTO> list, boolean clearOld, Map<Long, List<Transaction>> transactionMap);

    /**
     * With removeAlreadyFinished every stored order is deleted first; the result is all the map's
     * transactions joined into one list.
     */
    Single<List<Transaction>> saveOrdersData(Map<Order, List<Transaction>> map, boolean removeAlreadyFinished);

    Completable updateOrder(long uniqueId, String description, String address, String email, String name, String phone, Date deliveryDate);

    void saveStaff(Staff staff);

    Order getOrderById(long orderID);

    /**
     * Returns the deletion as an Action instead of running it.
     */
    Action clearStaff();

    Single<List<Transaction>> loadOrderTransactions(Order order);

    Completable updateOrderStatusAfterRefund(long uniqueId, boolean denied, String reason);

    Completable abortOrder(long uniqueId, String reason);

    Single<List<Order>> findOrdersByNumber(String number, boolean isArchive);

    Single<Double> calculateOrderPaymentResult(Document document, Order order);

    List<Order> getAbortedOrdersForUpload();

    Completable setOrderUploaded(long uniqueId);

    List<Order> getUpdatedInfoOrders();

    void orderIssued(Order order);
}

/*
 * Stores orders, their transactions, products and staff through the static DAO helpers Orders,
 * Transactions, Documents and Staffs, wrapping most work in an RxJava Single or Completable that
 * runs only when subscribed. Saving synced data writes the orders and replaces their transactions.
 * Edits made on the device load the stored order, change its fields, stamp it with the current
 * time in seconds and write it back; the info-edit and abort paths also put a Documents marker
 * constant into the document timestamp, and setOrderUploaded passes a separate synced marker.
 */
package com.solrelor.register.components.repositories.sources.orders;

import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.privevex.common.util.TimeUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrdersLocalDataSource implements IOrdersLocalDataSource {

    @Override
    public Single<List<Order>> loadActiveOrders() {
        return Single.fromCallable(Orders::loadActiveOrders);
    }

    @Override
    public Single<List<Order>> loadClosedOrders(Date dateStart, Date dateFinish) {
        return Single.fromCallable(() -> Orders.loadClosedOrders(dateStart, dateFinish));
    }

    @Override
    public void saveProductList(List<ProductTO> list, boolean clearOld, Map<Long, List<Transaction>> transactionMap) {

        // Products are saved first so each incoming transaction can copy the stored product's
        // type. Every key in transactionMap must be among the saved products. With clearOld the
        // timestamp 0 has the stored products removed before the list is saved, as on a full sync.
        Map<Long, Product> products = SyncCatalogHelper.saveProductList(list, clearOld ? 0 : TimeUtil.getCurrentTimestamp());

        List<Transaction> transactions = new ArrayList<>();
        for (Long productID : transactionMap.keySet()) {
            List<Transaction> list1 = transactionMap.get(productID);
            for (Transaction t : list1) {
                // Each transaction takes the type of the product under its map key: the
                // transactions under key 7 get saved product 7's type.
                t.setProduct_type(products.get(productID).getType());
                transactions.add(t);
            }
        }
        // All transactions are saved in one call after the loop, so an exception thrown inside the
        // loop saves none of them.
        Transactions.saveList(transactions);
    }

    @Override
    public Single<List<Transaction>> saveOrdersData(Map<Order, List<Transaction>> map, boolean removeAlreadyFinished) {
        return Single.fromCallable(() -> {
            // Clearing the whole order table first leaves only the orders in map stored.
            if (removeAlreadyFinished) {
                Orders.deleteAll();
            }
            Orders.saveList(new ArrayList<>(map.keySet()));

            // Old transactions of these orders are removed before the joined list is saved, so a
            // resync does not duplicate them; the flag passed is the inverse of
            // removeAlreadyFinished.
            Transactions.deleteForOrders(map.keySet(), !removeAlreadyFinished);
            List<Transaction> transactions = joinTransactions(map.values());

            Transactions.saveList(transactions);
            return transactions;
        });
    }

    @Override
    public Completable updateOrder(long uniqueId, String description, String addr, String email, String name, String phone, Date date) {
        return Completable.fromAction(() -> {
            Order order = Orders.getByID(uniqueId);
            order.setOrder_description(description);
            order.setDelivery_address(addr);
            order.setContractor_phone(phone);
            order.setContractor_email(email);
            order.setContractor_name(name);
            // date must not be null; getTime gives epoch milliseconds.
            order.setDelivery_date_time_long(date.getTime());
            // The document timestamp holds the Documents marker for edited info in place of a real
            // time.
            order.setDocument_date_time_long(Documents.TIMESTAMP_FOR_UPDATED_INFO_ORDER);
            // Timestamp is stored in seconds: 1700000000123 ms becomes 1700000000.
            order.setTimestamp(System.currentTimeMillis() / 1000);
            // Saved with insertOrReplace, whereas the status edits below use update.
            order.insertOrReplace();
        });
    }

    @Override
    public void saveStaff(Staff staff) {
        List<Staff> list = Collections.singletonList(staff);
        Staffs.saveList(list);
    }

    @Override
    public Order getOrderById(long orderID) {
        return Orders.getByID(orderID);
    }

    @Override
    public Action clearStaff() {
        // The method reference deletes nothing now; Staffs.deleteAll runs only when the caller
        // runs the returned Action.
        return Staffs::deleteAll;
    }

    @Override
    public Single<List<Transaction>> loadOrderTransactions(Order order) {
        return Single.fromCallable(() -> {
            Document orderPaymentDocument = Orders.getOrderPaymentDocument(order);
            // A payment document, when present, supplies the transactions; otherwise they are
            // looked up by order id and document number.
            if (orderPaymentDocument != null) {
                return orderPaymentDocument.getTransactionList();
            }
            return Transactions.getByOrder(order.getId(), order.getDocument_number());
        });
    }

    @Override
    public Completable updateOrderStatusAfterRefund(long uniqueId, boolean denied, String cause) {
        return Completable.fromAction(() -> {
            Order order = Orders.getByID(uniqueId);

            order.setProcessing_status_id(OrderProcessingStatus.REJECTED.getId());
            // denied true stores the DENIED id, false stores ALLOWED.
            order.setFiscal_denied_status(denied ? OrderFiscalDeniedStatus.DENIED.getId() : OrderFiscalDeniedStatus.ALLOWED.getId());
            order.setRefund_reason(cause);
            order.setTimestamp(System.currentTimeMillis() / 1000);

            order.update();
        });
    }

    @Override
    public Completable abortOrder(long uniqueId, String reason) {
        return Completable.fromAction(() -> {
            Order order = Orders.getByID(uniqueId);

            order.setProcessing_status_id(OrderProcessingStatus.REJECTED.getId());
            // Unlike updateOrderStatusAfterRefund, the abort also sets the document timestamp to
            // the aborted-order marker, though both leave the order REJECTED.
            order.setDocument_date_time_long(Documents.TIMESTAMP_FOR_ABORTED_ORDER);
            order.setRefund_reason(reason);
            order.setTimestamp(System.currentTimeMillis() / 1000);
            order.update();
        });
    }


    @Override
    public Single<List<Order>> findOrdersByNumber(String number, boolean isArchive) {
        return Single.fromCallable(() -> Orders.findOrdersByNumber(number, isArchive));
    }

    @Override
    public Single<Double> calculateOrderPaymentResult(Document document, Order order) {
        return Single.fromCallable(() -> {
            // With no document the amount comes from the order's current amount; with one, from
            // the document.
            if (document == null) {
                return Orders.getCurrentOrderAmount(order);
            } else {
                return Documents.getAmount(document);
            }
        });
    }

    @Override
    public List<Order> getAbortedOrdersForUpload() {
        return Orders.getAbortedOrdersForUpload();
    }

    @Override
    public Completable setOrderUploaded(long uniqueId) {
        // Returns the Completable built by Orders unchanged, passing the Documents synced marker.
        return Orders.setOrderUploaded(uniqueId, Documents.TIMESTAMP_ORDER_SYNCED);
    }

    @Override
    public List<Order> getUpdatedInfoOrders() {
        return Orders.getUpdatedInfoOrders();
    }

    @Override
    public void orderIssued(Order order) {
        // Runs at once on the calling thread, unlike the Rx-wrapped edits, and saves the passed
        // object rather than reloading it by id.
        order.setProcessing_status_id(OrderProcessingStatus.ISSUED.getId());
        order.setTimestamp(System.currentTimeMillis() / 1000);
        order.update();
    }


    /**
     * Flattens the per-order lists in the collection's iteration order; an empty collection gives
     * an empty list.
     */
    private List<Transaction> joinTransactions(Collection<List<Transaction>> values) {
        List<Transaction> transactions = new ArrayList<>();
        for (List<Transaction> value : values) {
            transactions.addAll(value);
        }
        return transactions;
    }
}

/*
 * Keeps orders in a local database in step with the store server and serves the app from that
 * local copy. Reads go to the local data source. Network loads download remote orders,
 * extractOrdersData turns them into Order and Transaction objects, saveOrdersData stores them, and
 * the products those transactions reference are then requested and saved. Client data edits and
 * aborts go to the server first; on any error they are only stored locally, and
 * uploadOrdersUpdatesIfNeed sends them later. One lazily created instance holds the data sources
 * and the default history period calendars.
 */
package com.solrelor.register.components.repositories.orders;

import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.objects.bill.mdr.OrderMdrTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.objects.orders.OrderContractor;
import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.components.repositories.orders.map.IOrdersDataMap;
import com.solrelor.register.components.repositories.orders.map.OrdersDataMap;
import com.solrelor.register.components.repositories.sources.orders.IOrdersLocalDataSource;
import com.solrelor.register.components.repositories.sources.orders.IOrdersNetworkDataSource;
import com.solrelor.register.components.repositories.sources.orders.OrdersLocalDataSource;
import com.solrelor.register.components.repositories.sources.orders.OrdersNetworkDataSource;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.cataloge.ProductsByIdRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OrdersRepository implements IOrdersRepository {
    /**
     * Timestamp 0 marks a full first sync: extractOrdersData then skips comparing with stored
     * orders, and saveOrdersData gets the first-sync flag for active orders.
     */
    private static final int TIMESTAMP_FOR_FIRST_SYNC = 0;

    private final IOrdersLocalDataSource localDataSource = new OrdersLocalDataSource();
    private final AccountStorage accountStorage = AccountStorage.getInstance();
    private final IOrdersNetworkDataSource networkDataSource = new OrdersNetworkDataSource(accountStorage, NetworkManager.getInstance());
    private final IOrdersDataMap ordersDataMap = new OrdersDataMap(MarkingDecoderHelper.getInstance());
    /**
     * Default history period; loadOrdersData(long) fetches closed orders for this range, and
     * loadClosedOrders goes to the network only for other ranges.
     */
    private final Calendar calendarFrom = PeriodHistoryFilter.getDefaultCalendarDateFrom();
    private final Calendar calendarTo = PeriodHistoryFilter.getDefaultCalendarDateTo();
    private static OrdersRepository repository;

    /**
     * Creates the single instance on first call, checking again inside the class lock so two
     * threads arriving together build only one.
     */
    public static IOrdersRepository getInstance() {
        if (repository == null) {
            synchronized (OrdersRepository.class) {
                if (repository == null) {
                    repository = new OrdersRepository();
                }
            }
        }
        return repository;
    }

    /**
     * Private so instances come only from getInstance; all fields are set by their initialisers.
     */
    private OrdersRepository() {

    }

    @Override
    public Single<List<Order>> loadActiveOrders(long lastProductUpdate) {
        // Syncs from the server, then reads active orders locally; a failure in either step is
        // logged and the local list is returned instead, so callers still get a result offline.
        return syncOrders(accountStorage.getStoreId(), lastProductUpdate)
                .andThen(localDataSource.loadActiveOrders())
                .onErrorResumeNext(error -> {
                    AppLogger.error(error + getClass().getCanonicalName());
                    return localDataSource.loadActiveOrders();
                });
    }

    @Override
    public Single<List<Order>> loadActiveOrdersWithoutUpdates() {
        return localDataSource.loadActiveOrders();
    }

    @Override
    public Single<List<Order>> loadClosedOrders(Date dateFrom, Date dateTo) {
        // The network is used only when online and the range differs from the default period; the
        // default range is served from the database because loadOrdersData(long) already fetched
        // it.
        if (Util.isNetworkAvailable() && (!calendarFrom.getTime().equals(dateFrom) || !calendarTo.getTime().equals(dateTo))) {
            // Date.getTime is in milliseconds and is divided down to seconds, e.g.
            // 1,500,000,000,000 becomes 1,500,000,000.
            AtomicLong lastProductUpdate = new AtomicLong(accountStorage.getLastProductsUpdateTime().getTime() / 1000);
            // The returned list always comes from the local database, whether the download and
            // save succeeded or failed.
            return loadOrdersData(networkDataSource.loadClosedOrders(dateFrom, dateTo), accountStorage.getStoreId(), lastProductUpdate.get(), true)
                    .singleOrError()
                    .flatMap(b -> localDataSource.loadClosedOrders(dateFrom, dateTo))
                    .onErrorResumeNext(error -> {
                        AppLogger.error(error + getClass().getCanonicalName());
                        return localDataSource.loadClosedOrders(dateFrom, dateTo);
                    });
        } else {
            return localDataSource.loadClosedOrders(dateFrom, dateTo);
        }
    }

    @Override
    public Single<Order> updateClientData(long orderId, String address, String city, String contractorPhone, String name, String email, Date deliveryDate) {
        // The request body is built inside fromCallable so mapping errors also reach the fallback;
        // the local row is written and marked uploaded only after the server call completes, and
        // the order is read back from the database after either branch.
        return Single.fromCallable(() -> new OrderOutputTO(orderId, ordersDataMap.mapDeliveryDate(deliveryDate),
                // The callers pass the e-mail as contractorPhone and the phone as email (updateOrder's order).
                address, city, new OrderContractor(name, email, contractorPhone)))
                // upload update from client to store
                .flatMapCompletable(updateRequestInfo -> networkDataSource.updateClientData(orderId, updateRequestInfo)
                        .concatWith(localDataSource.updateOrder(orderId, address, city, contractorPhone, name, email, deliveryDate))
                        .andThen(localDataSource.setOrderUploaded(orderId)))
                // if error -> save data to local db -> upload data later
                .onErrorResumeNext(error -> {
                    // Any failure, including one in the local write, ends in writing the local row
                    // again without marking it uploaded.
                    AppLogger.error(error + getClass().getSimpleName());
                    return localDataSource.updateOrder(orderId, address, city, contractorPhone, name, email, deliveryDate);
                })
                // load updated order from local database
                .andThen(Single.fromCallable(() -> localDataSource.getOrderById(orderId)));
    }

    @Override
    public Completable loadCourierStaffById(long staffId) {
        return networkDataSource.loadStaffById(staffId)
                .flatMapCompletable(staff -> {
                    localDataSource.clearStaff();
                    localDataSource.saveStaff(ordersDataMap.mapStaffToToStaff(staff));
                    return Completable.complete();
                });
    }

    @Override
    public Single<List<Transaction>> loadOrderTransactions(Order o) {
        return localDataSource.loadOrderTransactions(o);
    }

    @Override
    public Single<List<Order>> findOrdersByNumber(String tag, boolean isArchive) {
        return localDataSource.findOrdersByNumber(tag, isArchive);
    }

    @Override
    public Completable abortOrder(long orderId, String refundReason) {
        // Same pattern as updateClientData: server first, then the local abort marked uploaded; on
        // error only the local abort is stored, unmarked, for a later upload.
        return networkDataSource.abortOrder(orderId, ordersDataMap.createAbortOrder(refundReason))
                .andThen(localDataSource.abortOrder(orderId, refundReason)
                        .concatWith(localDataSource.setOrderUploaded(orderId)))
                .onErrorResumeNext(error -> {
                    AppLogger.error(error + getClass().getSimpleName());
                    return localDataSource.abortOrder(orderId, refundReason);
                });
    }

    @Override
    public Completable updateOrderStatusAfterRefund(long orderId, Boolean isRefundEnd, String reason) {
        // A null flag is passed on as false.
        return localDataSource.updateOrderStatusAfterRefund(orderId, isRefundEnd == null ? false : isRefundEnd, reason);
    }

    @Override
    public Single<Double> calculateOrderPaymentResult(Document doc, Order order) {
        return localDataSource.calculateOrderPaymentResult(doc, order);
    }

    @Override
    public Completable syncOrders(long storeId, long lastProductUpdate) {
        // Incremental sync: with a non-zero lastProductUpdate, remote orders are compared with
        // stored ones; the product response is discarded. Passing 0 turns this into a first-sync
        // load.
        return  loadOrdersData(networkDataSource.syncOrders(lastProductUpdate), storeId, lastProductUpdate, false)
                .flatMapCompletable(b -> Completable.complete());
    }

    @Override
    public Completable uploadOrdersUpdatesIfNeed() {
        // Runs two phases in sequence, first client data edits and then aborts; each item is sent
        // and then marked uploaded, and an error in any upload fails the whole Completable,
        // leaving unmarked items for the next call.
        return Observable.fromCallable(localDataSource::getUpdatedInfoOrders)
                .flatMapCompletable(list -> {
                    if (list.isEmpty()) {
                        return Completable.complete();
                    }
                    return Observable.fromIterable(list)
                            .map(ordersDataMap::mapOrderToUpdateRequestInfo)
                            .flatMapCompletable(orderInfoOutput -> networkDataSource.updateClientData(orderInfoOutput.getId(), orderInfoOutput)
                                    .andThen(localDataSource.setOrderUploaded(orderInfoOutput.getId())));
                })
                .andThen(Observable.fromCallable(localDataSource::getAbortedOrdersForUpload)
                        .flatMapCompletable(abortOrders -> {
                            if (abortOrders.isEmpty()) {
                                return Completable.complete();
                            }
                            return Observable.fromIterable(abortOrders)
                                    .flatMapCompletable(abortedOrder -> networkDataSource.abortOrder(abortedOrder.getId(), ordersDataMap.createAbortOrder(abortedOrder.getRefund_reason()))
                                            .andThen(localDataSource.setOrderUploaded(abortedOrder.getId())));
                        }));
    }

    @Override
    public Completable loadOrdersData(long storeId) {
        // Full load: active orders from timestamp 0 with the first-sync flag, then closed orders
        // for the default period, one after the other.
        return loadOrdersData(networkDataSource.syncOrders(TIMESTAMP_FOR_FIRST_SYNC), storeId, TIMESTAMP_FOR_FIRST_SYNC, false)
                .flatMap(b -> loadOrdersData(networkDataSource.loadClosedOrders(calendarFrom.getTime(), calendarTo.getTime()), accountStorage.getStoreId(), TIMESTAMP_FOR_FIRST_SYNC, true))
                .flatMapCompletable(b -> Completable.complete());
    }

    @Override
    public void orderIssued(Order order) {
        localDataSource.orderIssued(order);
    }

    /**
     * Pipeline shared by every network load: download the list, convert it, save orders and
     * transactions, group the saved transactions by product id, then fetch those products by id
     * and save them together with the grouping.
     */
    private Observable<? extends BaseResponse> loadOrdersData(Single<List<ListOrderTO>> networkOrders, long storeId, long lastProductUpdate, boolean isClosedOrders) {
        // The first-sync flag is set only for timestamp 0 on active orders; closed-order loads
        // with 0 still skip comparison in extractOrdersData but do not get this flag.
        return networkOrders
                .flatMap(list -> extractOrdersData(list, lastProductUpdate == TIMESTAMP_FOR_FIRST_SYNC))
                .flatMap(orderData -> localDataSource.saveOrdersData(orderData, lastProductUpdate == TIMESTAMP_FOR_FIRST_SYNC && !isClosedOrders))
                .map(this::getTransactionsByProductMap)
                .flatMap(transactionsByProductId -> {
                    // With no transactions there are no products to request, so an empty
                    // BaseResponse is emitted.
                    if (transactionsByProductId.isEmpty()) {
                        return Single.just(new BaseResponse());
                    } else {
                        // Products are saved as each response arrives; singleOrError then fails if
                        // the request emits zero responses or more than one.
                        return new ProductsByIdRequest(transactionsByProductId.keySet(), storeId)
                                .getObservable()
                                .doOnNext(baseListResponse -> localDataSource.saveProductList(baseListResponse.getCollection(), false, transactionsByProductId))
                                .singleOrError();
                    }
                })
                .toObservable();
    }

    /**
     * Builds a map from each converted Order to its transactions; when isNeedCompare is false,
     * each order is first checked against its stored copy.
     */
    private Single<Map<Order, List<Transaction>>> extractOrdersData(List<ListOrderTO> ordersTOList, boolean isNeedCompare) {
        return Single.fromCallable(() -> {
            Map<Order, List<Transaction>> map = new HashMap<>();
            for (int k = 0; k < ordersTOList.size(); k++) {
                ListOrderTO orderTO = ordersTOList.get(k);
                Order oldLocalOrder = null;

                // if is not first sync, load old order from local database;
                // else insert order and all orders data to empty database
                if (!isNeedCompare) {
                    oldLocalOrder = localDataSource.getOrderById(orderTO.getId());
                    if (oldLocalOrder != null) {
                        if (oldLocalOrder.getDelivery_date_time_long() == 6L || oldLocalOrder.getDelivery_date_time_long() == 5L) {
                            throw new RuntimeException("load orders before upload to store");
                        }
                        // A stored copy with an equal or newer timestamp wins, e.g. a local 120
                        // against a remote 100 or 120 skips the remote order, leaving it out of
                        // the map.
                        if (oldLocalOrder.getTimestamp() >= orderTO.getTimestamp()) {
                            continue;
                        }
                    }
                }

                // The last entry of the MDR list supplies the prepayment amount; when the list is
                // empty, 0 is passed.
                OrderMdrTO mdrTO = !orderTO.getMdrTOList().isEmpty() ?
                        orderTO.getMdrTOList().get(orderTO.getMdrTOList().size() - 1) : null;

                Order orderFromRemote = ordersDataMap.createOrderFromRemote(orderTO, mdrTO == null ? 0 : mdrTO.getPrepaymentAmount());

                // if local order was fiscal denied -> keep that status
                if (oldLocalOrder != null && oldLocalOrder.getFiscal_denied_status() == OrderFiscalDeniedStatus.DENIED.getId()) {
                    orderFromRemote.setFiscal_denied_status(OrderFiscalDeniedStatus.DENIED.getId());
                }
                // Transactions are tied to the order's document number and take its processing
                // status.
                List<Transaction> transactions = ordersDataMap.createTransactions(
                        orderFromRemote.getDocument_number(),
                        orderTO.getTransactions(),
                        orderFromRemote.getProcessing_status_id());

                // if order paid yet -> get amount and set
                if (orderFromRemote.getPayment_status_id() == OrderPaymentStatus.PREPAID_FULL.getId()) {
                    AppLogger.log("OrderPaymentStatus.PREPAID_FULL");
                    // if prepayment amount null -> calculate it
                    if (Util.isNullDouble(orderFromRemote.getPrepayment_amount())) {
                        AppLogger.log("orderFromRemote.getPrepayment_amount() == 0");
                        // Sum of the transaction amounts in the order's currency, e.g. 250.0 and
                        // 49.5 give 299.5 before the formatter's conversion.
                        double amount = getTotalAmount(transactions, CurrencyFormatter.createWith(orderTO.getCurrencyId()));
                        AppLogger.log("totalAmount == " + amount);
                        orderFromRemote.setPrepayment_amount(amount);
                    }
                }
                // HashMap keeps no order, so the map does not follow the order of the input list.
                map.put(orderFromRemote, transactions);
            }
            return map;
        });
    }

    /**
     * Returns 0 for no transactions; otherwise adds each amount as the formatter reads it and
     * converts the total once at the end.
     */
    private double getTotalAmount(List<Transaction> transactions, final CurrencyFormatter formatter) {
        if (transactions.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (Transaction t : transactions) {
            sum += t.getAmount(formatter);
        }
        return formatter.convertDouble(sum);
    }

    private Map<Long, List<Transaction>> getTransactionsByProductMap(List<Transaction> transactions) {
        // LinkedHashMap keeps product ids in first-seen order, e.g. transactions for products 7,
        // 3, 7 give {7=[t1,t3], 3=[t2]}.
        Map<Long, List<Transaction>> map = new LinkedHashMap<>();
        for (Transaction transaction : transactions) {
            List<Transaction> list = map.get(transaction.getProduct_id());
            if (list == null) {
                list = new ArrayList<>();
                list.add(transaction);
                map.put(transaction.getProduct_id(), list);
            } else {
                list.add(transaction);
            }
        }
        return map;
    }
}

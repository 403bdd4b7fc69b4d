/*
 * Calls the order server API through NetworkManager, passing the account token read from the
 * inherited accountStorage. Each read is built inside Single.defer, turns a non-successful HTTP
 * response into an error from createResponseException, goes through apiExceptionHandler as an
 * Observable, and is narrowed back to one value whose body is unwrapped to a collection or a
 * model. Status updates and aborts follow the same path but drop the response and finish as a
 * Completable. Orders are filtered by a comma-separated status string, and a sync time of 0 is
 * widened into a full-history request.
 */
package com.solrelor.register.components.repositories.sources.orders;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.components.objects.orders.OrderOutputTO;
import com.solrelor.register.components.repositories.sources.BaseNetworkSource;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.requests.orders.AbortOrderRequest;
import com.solrelor.register.network.requests.orders.UpdateOrderProcessingStatusRequest;
import com.solrelor.register.network.requests.orders.UpdateOrderRequest;
import com.solrelor.register.network.responses.ApiListResponse;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrdersNetworkDataSource extends BaseNetworkSource implements IOrdersNetworkDataSource {


    /**
     * Action name sent with both status updates and aborts.
     */
    private static final String ACTION_UPDATE_ORDER_STATUS = "status_order";

    private final NetworkManager networkManager;

    /**
     * Status ids go to the server as comma-separated text; the full-history string combines the
     * active and closed ones.
     */
    private static final String ACTIVE_ORDERS_STATUS = "4";
    private static final String CLOSED_ORDERS_STATUSES = "5,6";
    private static final String ALL_ORDERS_STATUS = "4,5,6";
    /**
     * Sent in place of a zero sync time; loadOrders compares against this exact value to choose
     * all statuses.
     */
    private static final long TIMESTAMP_FOR_ALL_HISTORY = 1;

    public OrdersNetworkDataSource(AccountStorage account, NetworkManager networkManager) {
        super(account);
        this.networkManager = networkManager;
    }

    @Override
    public Single<List<ListOrderTO>> syncOrders(long time) {
        AppLogger.log("timestamp = " + time);
        // Example: time 0 becomes 1, so loadOrders asks for statuses 4,5,6; time 1700000000 is
        // kept and asks for status 4 only.
        return loadOrders(time == 0 ? TIMESTAMP_FOR_ALL_HISTORY : time);
    }

    private Single<List<ListOrderTO>> loadOrders(long time) {
        AppLogger.log("timestamp = " + time);
        // defer builds the call at subscription, so the token is read then and each resubscription
        // makes a fresh request.
        return apiExceptionHandler(Single.defer(() -> {

            // Only the value is compared, so a caller passing 1 directly also gets every status.
            String status = (time == TIMESTAMP_FOR_ALL_HISTORY ? ALL_ORDERS_STATUS : ACTIVE_ORDERS_STATUS);

            // The period argument stays null because a sync filters by time; loadClosedOrders
            // passes a period and a null time instead.
            return networkManager.getApiMethods()
                    .getOrders(accountStorage.getToken(), status, time, null)
                    .flatMap(response -> {
                        // A response outside the 2xx range becomes an error carrying an empty
                        // message list instead of a parsed body.
                        if (response.isSuccessful()) {
                            return responseSuccessLoaded(response.body());
                        } else {
                            return Single.error(createResponseException("", Collections.emptyList()));
                        }
                    });
        }).toObservable())
                .singleOrError()
                .map(ApiListResponse::getCollection)
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrders"));
    }

    @Override
    public Single<List<ListOrderTO>> loadClosedOrders(Date dateStart, Date dateFinish) {
        // Closed orders are selected by status and date period, with no sync time.
        return apiExceptionHandler(Single.defer(() ->
                networkManager.getApiMethods()
                        .getOrders(accountStorage.getToken(), CLOSED_ORDERS_STATUSES, null, getPeriod(dateStart, dateFinish))
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                return responseSuccessLoaded(response.body());
                            } else {
                                return Single.error(createResponseException("", Collections.emptyList()));
                            }
                        })).toObservable())
                .singleOrError()
                .map(ApiListResponse::getCollection)
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrders"));
    }

    @Override
    public Completable updateClientData(long id, OrderOutputTO body) {
        // Uses UpdateOrderRequest's own observable instead of networkManager; any emitted value is
        // dropped so the caller sees only completion or an error.
        return new UpdateOrderRequest.Builder()
                .orderId(id)
                .order(body)
                .build()
                .getObservable()
                .flatMapCompletable(o -> Completable.complete());
    }

    @Override
    public Single<ListOrderTO> loadOrderById(long orderID) {
        // After the success check the single order is unwrapped from the response's data model.
        return apiExceptionHandler(Single.defer(() ->
                networkManager.getApiMethods()
                        .getOrderById(accountStorage.getToken(), orderID)
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                return responseSuccessLoaded(response.body());
                            } else {
                                return Single.error(createResponseException("", Collections.emptyList()));
                            }
                        })).toObservable())
                .singleOrError()
                .map(objectApiResponse -> objectApiResponse.getData().getModel())
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrderById(long orderId)"));
    }

    @Override
    public Completable updateOrderStatus(long orderID, long statusID) {

        // The successful response is passed on unchanged and then dropped, since the caller only
        // learns whether the status update succeeded.
        return apiExceptionHandler(Single.defer(() ->
                networkManager.getApiMethods()
                        .updateOrderProcessingStatus(
                                accountStorage.getToken(),
                                orderID,
                                ACTION_UPDATE_ORDER_STATUS,
                                new UpdateOrderProcessingStatusRequest(statusID)
                        )
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                return Single.just(response);
                            } else {
                                return Single.error(createResponseException("", Collections.emptyList()));
                            }
                        })).toObservable())
                .flatMapCompletable(o -> Completable.complete())
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrderById(long orderId)"));
    }

    @Override
    public Single<StaffTO> loadStaffById(long staffID) {
        // Same flow as loadOrderById, unwrapping a staff model instead of an order.
        return apiExceptionHandler(Single.defer(() ->
                networkManager.getApiMethods()
                        .loadStaffById(accountStorage.getToken(), staffID)
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                return responseSuccessLoaded(response.body());
                            } else {
                                return Single.error(createResponseException("", Collections.emptyList()));
                            }
                        })).toObservable())
                .singleOrError()
                .map(objectApiResponse -> objectApiResponse.getData().getModel())
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrderById(long orderId)"));
    }

    @Override
    public Completable abortOrder(long uniqueId, AbortOrderRequest abortOrderRequest) {
        // The abort goes through the status-update action name, with its details carried in
        // abortOrderRequest.
        return apiExceptionHandler(Single.defer(() ->
                networkManager.getApiMethods()
                        .abortOrder(
                                accountStorage.getToken(),
                                uniqueId,
                                ACTION_UPDATE_ORDER_STATUS,
                                abortOrderRequest
                        )
                        .flatMap(response -> {
                            if (response.isSuccessful()) {
                                return Single.just(response);
                            } else {
                                return Single.error(createResponseException("", Collections.emptyList()));
                            }
                        })).toObservable())
                .flatMapCompletable(o -> Completable.complete())
                .doOnError(throwable -> AppLogger.error(throwable, " loadOrderById(long orderId)"));
    }

    /**
     * Formats both dates with TimeUtil.convertExDate and joins them as the start text, a spaced
     * dash, then the finish text.
     */
    private String getPeriod(Date dateStart, Date dateFinish) {

        return TimeUtil.convertExDate(dateStart) + " - " + TimeUtil.convertExDate(dateFinish);
    }

}

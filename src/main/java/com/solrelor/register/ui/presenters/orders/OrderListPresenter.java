/*
 * Presents the list of active orders. loadData and updateOrderStatus fetch order models through an
 * OrdersListInteractor on an IO thread and hand them, on the main thread, to onOrdersLoaded.
 * onSearchTextSubmit swaps search results into the shown list, and onSearchClose restores the full
 * list. Two lists hold the state: orders is what the view shows, and tempOrders keeps the full
 * list while wasOverloadOrders is true. onFirstViewAttach must run first, because it builds the
 * interactor that every loading method uses, and the view is touched only while baseView is
 * non-null.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.interactors.IOrdersListInteractor;
import com.solrelor.register.components.interactors.OrdersListInteractor;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.solrelor.register.ui.viewimpl.order.OrderListView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public final class OrderListPresenter extends BasePresenter<OrderListView> {

    @Inject PaymentDocumentProvider paymentDocumentProvider;
    @Inject AccountStorage accountStorage;
    @Inject IOrdersRepository repository;
    @Inject EventBus eventBus;
    /**
     * Created in onFirstViewAttach rather than injected, so it is null until then and any loading
     * method called earlier throws a NullPointerException.
     */
    IOrdersListInteractor ordersListInteractor;

    /**
     * Orders the view currently shows: the loaded list, or the search results while
     * wasOverloadOrders is true.
     */
    private final List<OrdersListModel> orders = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    // Full list kept while search results are shown
    private final List<OrdersListModel> tempOrders = new ArrayList<>();
    /**
     * True while search results occupy orders and the full list is parked in tempOrders; the first
     * search sets it and onSearchClose clears it.
     */
    private boolean wasOverloadOrders;

    public OrderListPresenter() {
    }

    /**
     * The order matters: the view is attached before the interactor is built over the injected
     * repository, and loadData needs both.
     */
    public void onFirstViewAttach(OrderListView view) {
        super.attachView(view);
        ordersListInteractor = new OrdersListInteractor(repository);
        loadData();
    }

    @Override
    public void detachView() {
        // Disposing cancels in-flight loads so their callbacks do not reach a view that is going
        // away.
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * The presenter does not navigate itself; it posts a GO_TO_LAUNCHER message on the EventBus
     * for a subscriber to handle.
     */
    public void onMenuClick() {
        eventBus.post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    public void loadData() {
        // The argument is the last products update time turned from milliseconds into seconds by
        // integer division, e.g. 12345678 ms gives 12345.
        compositeDisposable.add(ordersListInteractor
                .loadActiveOrders((accountStorage.getLastProductsUpdateTime().getTime() / 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Loading shows when the subscription starts, and results and errors arrive on
                    // the main thread because of observeOn.
                    if (baseView != null) baseView.showLoading();
                })
                .subscribe(
                        this::onOrdersLoaded,
                        throwable -> {
                            // On failure the error is logged and the view shows the error state,
                            // while both lists stay unchanged.
                            AppLogger.error(throwable, getClass().getCanonicalName());
                            if (baseView != null) baseView.showErrorLoadingOrders();
                        }
                )
        );
    }

    public void onSearchTextSubmit(String query) {
        compositeDisposable.add(ordersListInteractor
                .findOrdersByNumber(query, false, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (baseView != null) baseView.showLoading();
                })
                .doOnSubscribe(disposable -> {
                    if (baseView != null) baseView.showLoading();
                })
                .subscribe(result -> {
                    // On the first search the full list moves to tempOrders before the results
                    // replace it. Later searches only replace orders, so tempOrders keeps the list
                    // from before the first search.
                    if (!wasOverloadOrders) {
                        tempOrders.addAll(orders);
                        orders.clear();
                        orders.addAll(result);
                        wasOverloadOrders = true;
                    } else {
                        orders.clear();
                        orders.addAll(result);
                    }
                    bindOrders();
                }, throwable -> {
                        // A failed search leaves orders, tempOrders and the search flag as they
                        // were.
                        if (baseView != null) baseView.showErrorLoadingOrders();
                        AppLogger.error(throwable + getClass().getCanonicalName());
                })
        );
    }

    public void onOrderClick(Order order) {
        if (baseView != null) baseView.showOrderDetail(order);
    }

    public void updateOrderStatus() {
        // Reloads active orders without the update-time argument that loadData passes, and feeds
        // them to the same onOrdersLoaded, so an active search is respected here too.
        compositeDisposable.add(ordersListInteractor
                .loadActiveOrdersWithoutUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (baseView != null) baseView.showLoading();
                })
                .subscribe(
                        this::onOrdersLoaded,
                        throwable -> {
                            AppLogger.error(throwable, getClass().getCanonicalName());
                            if (baseView != null) baseView.showErrorLoadingOrders();
                        }
                )
        );
    }

    public void onSearchClose() {
        // Acts only if a search replaced the list; otherwise orders already holds the full list
        // and nothing is rebound. Clearing tempOrders lets the next search start from the current
        // list.
        if (wasOverloadOrders) {
            orders.clear();
            orders.addAll(tempOrders);
            tempOrders.clear();
            wasOverloadOrders = false;
            bindOrders();
        }
    }

    /**
     * While search results are shown, the loaded list replaces only tempOrders, the list that
     * closing the search brings back.
     */
    private void onOrdersLoaded(List<OrdersListModel> ordersListModels) {
        // With no view attached the result is dropped and neither list changes.
        if (baseView != null) {
            if (wasOverloadOrders) {
                tempOrders.clear();
                tempOrders.addAll(ordersListModels);
                // Returning here keeps the search results visible; bindOrders only redraws the
                // unchanged orders.
                bindOrders();
                return;
            }
            orders.clear();
            orders.addAll(ordersListModels);
            bindOrders();
        }
    }

    private void bindOrders() {
        if (baseView != null) {
            if (orders.isEmpty()) {
                baseView.showEmptyOrders();
            } else {
                // A new ArrayList gives the view a snapshot, so later clear and addAll calls on
                // orders do not change what the view holds.
                baseView.showContent(new ArrayList<>(orders));
            }
        }
    }
}

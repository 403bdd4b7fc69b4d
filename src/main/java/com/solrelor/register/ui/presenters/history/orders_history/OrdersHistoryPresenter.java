/*
 * Drives the closed-orders history screen. The constructor sets the default range, from three days
 * ago to now. onFirstViewAttach builds the interactor from the injected repository and loads
 * closed orders for that range, fetching on an io thread and binding on the main thread. The date
 * picker and reloadData replace the range and load again. A number search swaps the shown list for
 * its results, keeping the list from before the search in tempOrders until onSearchClose puts it
 * back.
 */
package com.solrelor.register.ui.presenters.history.orders_history;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.solrelor.register.components.interactors.IOrdersListInteractor;
import com.solrelor.register.components.interactors.OrdersListInteractor;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.solrelor.register.ui.views.history.orders_history.OrdersHistoryView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class OrdersHistoryPresenter extends BasePresenter<OrdersHistoryView> {
    /**
     * Filled in by field injection after the constructor runs, so it is first read in
     * onFirstViewAttach.
     */
    @Inject
    IOrdersRepository repository;
    /**
     * The list currently shown. bindOrders hands the view a new ArrayList copy, so clearing this
     * list later does not change what the view holds.
     */
    private final List<OrdersListModel> orders = new ArrayList<>();
    /**
     * Holds the list that was on screen before the first result of a search session; onSearchClose
     * empties it again.
     */
    private final List<OrdersListModel> tempOrders = new ArrayList<>();
    private Calendar calendarFrom;
    private Calendar calendarTo;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * True while orders holds search results instead of the loaded range. It keeps later searches
     * from overwriting the saved list with earlier results.
     */
    private boolean wasOverLoadOrders;
    private IOrdersListInteractor ordersListInteractor;

    public OrdersHistoryPresenter() {
        super();
        initDefaultDatesRange();
    }

    /**
     * Must run before any search, reload or date pick, because those use ordersListInteractor,
     * which is created only here.
     */
    public void onFirstViewAttach(OrdersHistoryView view) {
        super.attachView(view);
        ordersListInteractor = new OrdersListInteractor(repository);
        loadOrders(calendarFrom.getTime(), calendarTo.getTime());
    }

    @Override
    public void detachView() {
        // After dispose, CompositeDisposable disposes anything added to it right away, so a load
        // or search started after detach never delivers.
        compositeDisposable.dispose();
        super.detachView();
    }

    public void onShowDateRangePicker() {
        int options = SublimeOptions.ACTIVATE_DATE_PICKER; //show date picker
        SublimeOptions sublimeOptions = new SublimeOptions();
        sublimeOptions.setCanPickDateRange(true);
        sublimeOptions.setDisplayOptions(options);
        // Both option sets open on the range currently shown.
        sublimeOptions.setDateParams(new SelectedDate(calendarFrom, calendarTo));

        SublimeOptions appearanceModifiedOptions = new SublimeOptions();
        appearanceModifiedOptions.setCanPickDateRange(true);
        appearanceModifiedOptions.setDisplayOptions(options);
        appearanceModifiedOptions.setDateParams(new SelectedDate(calendarFrom, calendarTo));
        if (baseView != null) {
            baseView.showDateRangeDialog(sublimeOptions, appearanceModifiedOptions, getDatePickerListener());
        }
    }

    public void reloadData() {
        // Goes back to the default three-day range, dropping any range picked earlier, and then
        // loads again.
        initDefaultDatesRange();
        loadOrders(calendarFrom.getTime(), calendarTo.getTime());
    }

    public void onSearchTextSubmit(String text) {
        compositeDisposable.add(ordersListInteractor.findOrdersByNumber(text, true, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (baseView != null) baseView.showLoading();
                })
                .subscribe(foundOrders -> {
                    AppLogger.error("currentThread" + Thread.currentThread());
                    // On the first result of a session, the current list is saved and then
                    // replaced. Later searches only replace the results, so closing the search
                    // still returns to the list from before the first search.
                    if (!wasOverLoadOrders) {
                        tempOrders.addAll(orders);
                        orders.clear();
                        orders.addAll(foundOrders);
                        wasOverLoadOrders = true;
                    } else {
                        orders.clear();
                        orders.addAll(foundOrders);
                    }
                    bindOrders();
                }, throwable -> {
                    if (baseView != null) baseView.showErrorLoadingOrders();
                    AppLogger.error(throwable + getClass().getCanonicalName());
                })
        );
    }

    private DateRangePickerDialogFragment.DatePickListener getDatePickerListener() {
        return new DateRangePickerDialogFragment.DatePickListener() {
            @Override
            public void onDatePick(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                // Storing the picked range makes the next picker open on it, until reloadData
                // resets it.
                calendarFrom = selectedDate.getStartDate();
                calendarTo = selectedDate.getEndDate();
                loadOrders(calendarFrom.getTime(), calendarTo.getTime());
            }

            @Override
            public void onDatePickCancelled() {

            }
        };
    }

    private void loadOrders(Date dateFrom, Date dateTo) {
        // The bounds come from TimeUtil.getStartOfDay of the start date and TimeUtil.getEndOfDay
        // of the end date, so the picked days, not the exact picked times, set the query.
        compositeDisposable.add(ordersListInteractor.loadClosedOrders(
                TimeUtil.getStartOfDay(dateFrom),
                TimeUtil.getEndOfDay(dateTo)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (baseView != null) baseView.showLoading();
                })
                .subscribe(loadedOrders -> {
                    // A successful load replaces the list completely; on error the previous orders
                    // stay as they were and the view only shows the error.
                    orders.clear();
                    orders.addAll(loadedOrders);
                    AppLogger.error("currentThread" + Thread.currentThread());
                    bindOrders();
                }, throwable -> {
                    AppLogger.error(throwable, getClass().getCanonicalName());
                    if (baseView != null) baseView.showErrorLoadingOrders();
                })
        );
    }

    private void initDefaultDatesRange() {
        calendarFrom = PeriodHistoryFilter.getDefaultCalendarDateFrom();
        calendarTo = PeriodHistoryFilter.getDefaultCalendarDateTo();
    }

    public void onSearchClose() {
        // Does nothing unless search results are showing, so closing a search that was never
        // submitted does not rebind the list.
        if (wasOverLoadOrders) {
            orders.clear();
            orders.addAll(tempOrders);
            tempOrders.clear();
            wasOverLoadOrders = false;
            bindOrders();
        }
    }

    private void bindOrders() {
        if (baseView != null) {
            if (orders.isEmpty()) {
                baseView.showEmptyOrders();
            } else {
                baseView.showContent(new ArrayList<>(orders));
            }
        }
    }

    public void onOrderClick(Order order) {
        if (baseView != null) {
            baseView.showOrderDetail(order);
        }
    }
}

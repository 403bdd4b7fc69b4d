/*
 * Declares what the orders history screen can be told to show: a dialog for picking a date range,
 * a loading state, then a list of order models, an empty state or a load error, and the detail of
 * one order.
 */
package com.solrelor.register.ui.views.history.orders_history;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * The orders history: a period of orders, their loading and errors, one order's detail.
 */
public interface OrdersHistoryView extends BaseView {
    /**
     * Takes two SublimeOptions sets, options and optionsEnd, plus the DatePickListener that is
     * handed the dates picked in the dialog.
     */
    void showDateRangeDialog(SublimeOptions options, SublimeOptions optionsEnd, DateRangePickerDialogFragment.DatePickListener listener);

    void showLoading();

    void showOrderDetail(Order order);

    void showContent(List<OrdersListModel> documents);

    void showErrorLoadingOrders();

    void showEmptyOrders();
}

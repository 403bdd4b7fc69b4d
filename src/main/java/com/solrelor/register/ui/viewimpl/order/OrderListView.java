/*
 * Contract for the order list screen, with loading, content, empty and error states.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface OrderListView extends BaseView {

    /**
     * Opens the detail screen for the chosen order.
     */
    void showOrderDetail(Order order);

    void showContent(List<OrdersListModel> data);

    void showLoading();

    void showErrorLoadingOrders();

    void showEmptyOrders();
}

/*
 * Shows the order list in a RecyclerView with pull-to-refresh and a toolbar search. It is driven
 * by an OrderListPresenter that it creates in onViewCreated and detaches in onDestroyView. Toolbar
 * navigation, search submit, search close, swipes and row taps are forwarded to the presenter,
 * which drives the screen back through the OrderListView methods. The fragment listens on the
 * EventBus only between onStart and onStop. It opens a detail screen by posting a
 * FragmentMessageEvent rather than by showing the screen itself.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Order;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.list.OrdersListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrderModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.solrelor.register.ui.presenters.orders.OrderListPresenter;
import com.solrelor.register.ui.viewimpl.order.OrderListView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The active orders (launcher card "Orders"): pull to reload, search by number, a tap opens the
 * order's detail.
 */
public class OrderListFragment extends BaseFragmentWithToolbar implements OrderListView {
    @BindView(R.id.srl_fr_orders_list) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_fr_orders_list_content) RecyclerView contentViewRecycler;
    @BindView(R.id.error_view) CustomFontTextView errorView;
    /**
     * Shown only in the empty state, with errorView as its caption.
     */
    @BindView(R.id.iv_fr_orders_history) ImageView emptyImage;

    @Inject EventBus eventBus;

    /**
     * Created in onViewCreated. The forwarding methods and onDestroyView dereference it, so they
     * assume the view was created with a context.
     */
    private OrderListPresenter presenter;
    private OrdersListAdapter ordersAdapter;

    /**
     * The title is passed as a string resource id under the base class's ARG_TITLE_STRING_ID key.
     */
    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_STRING_ID, R.string.orders);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_orders_list;
    }

    @Override public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getMenuResId() {
        return R.menu.orders_list_menu;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override public void onNavigationClick() {
        presenter.onMenuClick();
    }

    @Override public void onSearchTextSubmit(String text) {
        presenter.onSearchTextSubmit(text);
    }

    @Override
    public void onSearchClose() {
        presenter.onSearchClose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) {return;}
        presenter = new OrderListPresenter();
        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);
        appComponent.inject(presenter);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_jade, R.color.color_jade_dark, R.color.color_jade_ligth);
        // A pull to refresh reloads through the presenter, which clears the spinner through one of
        // the show methods.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadData());
        // The adapter is set up before the presenter is attached, so ordersAdapter exists if
        // showContent is called during attachment.
        initRecycler();
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means a sticky UPDATE_ORDER_STATUS posted while the list was
        // stopped is delivered as soon as it starts again.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here stops events from reaching a stopped fragment.
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * An order changed elsewhere (detail, payment): its status is read again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only UPDATE_ORDER_STATUS is handled; events with other codes keep their sticky copy.
        // Removing the handled event keeps it from being delivered again on the next register in
        // onStart.
        if (event.getMessageCode() == MessageEventCode.UPDATE_ORDER_STATUS) {
            presenter.updateOrderStatus();
            eventBus.removeStickyEvent(event);
        }
    }

    @Override
    public void showLoading() {
        // During loading the refresh spinner is the only visible state; list, error text and image
        // are hidden.
        contentViewRecycler.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showOrderDetail(Order order) {
        // The detail fragment is handed over inside the event; the subscriber decides how it is
        // shown.
        eventBus.post(new FragmentMessageEvent(OrderDetailFragment.newInstance(order)));
    }

    @Override
    public void showContent(List<OrdersListModel> data) {
        contentViewRecycler.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        ordersAdapter.setItems(data);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorLoadingOrders() {
        // On error the message appears both in errorView and as a toast, and the list is hidden.
        errorView.setText(R.string.error_load_orders);
        errorView.setVisibility(View.VISIBLE);
        contentViewRecycler.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        Util.showToast(R.string.error_load_orders);
    }

    @Override
    public void showEmptyOrders() {
        contentViewRecycler.setVisibility(View.GONE);
        // The empty state reuses errorView for its text and shows emptyImage beside it.
        errorView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        errorView.setText(R.string.no_orders_was);
    }

    private void initRecycler() {
        contentViewRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        final CustomDividerItemDecoration dividerItemDecoration = new CustomDividerItemDecoration(getContext(), R.drawable.orders_list_divider);
        // A divider is drawn under the last row but not above the first.
        dividerItemDecoration.setDrawAboveFirst(false);
        dividerItemDecoration.setDrawUnderLast(true);
        contentViewRecycler.addItemDecoration(dividerItemDecoration);
        // The adapter hands back a general model, and the cast expects an OrderModel. A clicked
        // row of another type would throw ClassCastException.
        ordersAdapter = new OrdersListAdapter(orderModel -> presenter.onOrderClick(((OrderModel) orderModel).getOrder()));
        contentViewRecycler.setAdapter(ordersAdapter);
    }
}

/*
 * Lists past orders in a pull-to-refresh RecyclerView and passes menu, search, refresh and row
 * clicks to an OrdersHistoryPresenter. The presenter answers through the OrdersHistoryView
 * methods. These switch the screen between loading, content, error and empty states, or request
 * new screens by posting DialogMessageEvent and FragmentMessageEvent on the injected EventBus.
 * onViewCreated creates the presenter, injects the fragment and the presenter, builds the recycler
 * and only then attaches the presenter. The toolbar search takes numbers only, with a
 * document-number hint.
 */
package com.solrelor.register.ui.pages.orders;

import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.dao.Order;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.list.OrdersListAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrderModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.solrelor.register.ui.presenters.history.orders_history.OrdersHistoryPresenter;
import com.solrelor.register.ui.views.history.orders_history.OrdersHistoryView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrdersHistoryFragment extends BaseFragmentWithToolbar implements OrdersHistoryView {

    @BindView(R.id.srl_fr_orders_list) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_view) RecyclerView contentViewRecycler;
    @BindView(R.id.error_view) CustomFontTextView errorView;
    @BindView(R.id.iv_fr_orders_history) ImageView emptyImage;

    private OrdersHistoryPresenter presenter;
    private OrdersListAdapter ordersAdapter;

    @Inject EventBus eventBus;

    public static OrdersHistoryFragment newInstance() {
        OrdersHistoryFragment fragment = new OrdersHistoryFragment();

        Bundle args = new Bundle();
        // The title string resource travels in the arguments bundle under "ARG_TITLE_STRING_ID".
        args.putInt("ARG_TITLE_STRING_ID", R.string.history);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_orders_history;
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
        return R.menu.history_menu;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // The date range item is consumed here by returning true; every other item falls through
        // to the base class.
        if(item.getItemId() == R.id.menu_date_range_picker){
            presenter.onShowDateRangePicker();
            return true;
        }
        return super.onMenuItemClick(item);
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
        // Without a context nothing is set up, so no presenter is created.
        if(getContext() == null) {return;}

        presenter = new OrdersHistoryPresenter();

        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the search query.
        toolbarPresenter.getSearchView().setInputType(InputType.TYPE_CLASS_NUMBER);
        toolbarPresenter.getSearchView().setQueryHint(getString(R.string.enter_document_number));

        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(this);
        appComponent.inject(presenter);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_jade, R.color.color_jade_dark, R.color.color_jade_ligth);
        // A pull gesture asks the presenter to reload.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.reloadData());
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.reloadData());

        // The adapter must exist before onFirstViewAttach, because showContent writes into
        // ordersAdapter.
        initRecycler();
        presenter.onFirstViewAttach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void showDateRangeDialog(SublimeOptions options, SublimeOptions optionsEnd,
                                    DateRangePickerDialogFragment.DatePickListener listener) {
        // The picker is not shown here: it is wrapped in a DialogMessageEvent and posted without
        // stickiness, so only subscribers registered at that moment receive it.
        eventBus.post(new DialogMessageEvent(DateRangePickerDialogFragment.createInstanceForDate(
                options, optionsEnd, listener)));
    }

    /**
     * Each of the four state methods sets the recycler, the error view, the empty image and the
     * refresh spinner, so moving from any state to another leaves nothing of the old one visible.
     */
    @Override
    public void showLoading() {
        contentViewRecycler.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showOrderDetail(Order order) {
        // The detail screen is handed off as a FragmentMessageEvent for a bus subscriber to
        // display.
        eventBus.post(new FragmentMessageEvent(OrderDetailFragment.newInstance(order)));
    }

    @Override
    public void showContent(List<OrdersListModel> documents) {
        contentViewRecycler.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        ordersAdapter.setItems(documents);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorLoadingOrders() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(R.string.error_load_orders);
        contentViewRecycler.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // The error text appears both in the error view and as a toast.
        Util.showToast(R.string.error_load_orders);
    }

    @Override
    public void showEmptyOrders() {
        contentViewRecycler.setVisibility(View.GONE);
        // The empty state reuses errorView for the no-orders text, shown together with the empty
        // image.
        errorView.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        errorView.setText(R.string.no_orders_was);
    }

    private void initRecycler() {
        if(getContext() == null) {return;}
        contentViewRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        final CustomDividerItemDecoration dividerItemDecoration = new CustomDividerItemDecoration(getContext(), R.drawable.orders_list_divider);
        // The divider is drawn below the last row but not above the first.
        dividerItemDecoration.setDrawAboveFirst(false);
        dividerItemDecoration.setDrawUnderLast(true);
        contentViewRecycler.addItemDecoration(dividerItemDecoration);
        // The cast assumes clicks come only from OrderModel items. Any other OrdersListModel type
        // reaching this listener would throw ClassCastException.
        ordersAdapter = new OrdersListAdapter(orderModel -> presenter.onOrderClick(((OrderModel) orderModel).getOrder()));
        contentViewRecycler.setAdapter(ordersAdapter);
    }
}

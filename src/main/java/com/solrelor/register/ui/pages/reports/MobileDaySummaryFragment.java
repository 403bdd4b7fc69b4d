/*
 * Fragment for the day summary screen: it binds its summary rows to the layout, registers itself
 * with a DaySummaryPresenter as the DaySummaryView and asks the presenter to load the summary once
 * the view is created. The presenter then pushes formatted strings back through the show
 * callbacks, and apart from showAsEmptyScreen each callback updates one bound row. The screen
 * starts in its empty state and switches to the scroll view only when showAsEmptyScreen(false) is
 * called. The presenter is detached in onDestroyView, and the back icon posts a launcher event on
 * the EventBus.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.summary.DaySummaryPresenter;
import com.solrelor.register.ui.viewimpl.DaySummaryView;
import com.solrelor.register.ui.views.summary.MobileSummarySimpleItem;
import com.solrelor.register.ui.views.summary.MobileSummaryTopSalesItem;
import com.solrelor.register.ui.views.summary.MobileSummaryTotalItem;
import com.solrelor.register.ui.views.summary.SummaryEmptyItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MobileDaySummaryFragment extends BaseFragmentWithToolbar implements DaySummaryView {

    @Override
    protected int getViewLayoutID() {
        return R.layout.mobile_fragment_day_summary;
    }

    public static MobileDaySummaryFragment newInstance() {
        // Stores the summary menu title's string resource id in the arguments under the key
        // ARG_TITLE_STRING_ID.
        MobileDaySummaryFragment				fragment		=	new MobileDaySummaryFragment();
        Bundle									args			=	new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.left_menu_summary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onNavigationClick() {
        // Back navigation posts GO_TO_LAUNCHER on the default EventBus instead of handling it in
        // this fragment.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    ///////////// FIELDS

    @BindView(R.id.item_total)
    MobileSummaryTotalItem mItemTotal;
    @BindView(R.id.item_average_amount)
    MobileSummarySimpleItem mItemAverageAmount;
    @BindView(R.id.item_operation_count)
    MobileSummarySimpleItem mItemOperationCount;
    @BindView(R.id.item_top_sales)
    MobileSummaryTopSalesItem mItemTopSales;
    @BindView(R.id.item_operation_count_without_fiscal)
    MobileSummarySimpleItem mItemOperationCountWithoutFiscal;
    @BindView(R.id.item_operation_count_not_uploaded)
    MobileSummarySimpleItem mItemOperationCountNotUploaded;
    @BindView(R.id.item_operation_amount_cash)
    MobileSummarySimpleItem mItemOperationAmountCash;
    @BindView(R.id.item_operation_amount_card)
    MobileSummarySimpleItem mItemOperationAmountCard;
    @BindView(R.id.item_empty)
    SummaryEmptyItem mLayoutEmpty;
    @BindView(R.id.layout_summary)
    ScrollView mLayoutSummary;

    /**
     * Created with the fragment, attached in onCreateView and detached in onDestroyView.
     */
    protected DaySummaryPresenter mPresenter = new DaySummaryPresenter();

    ///////////// BUSINESS METHODS

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // Attaching comes before loadSummary below, so any result the presenter delivers reaches
        // this view.
        mPresenter.attachView(this);
        // The empty state stays visible until the presenter reports data through
        // showAsEmptyScreen(false).
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mLayoutSummary.setVisibility(View.GONE);
        // The row for operations without fiscal data is hidden when AccountStorage.isVietnam() is
        // true.
        mItemOperationCountWithoutFiscal.setVisibility(AccountStorage.isVietnam() ? View.GONE : View.VISIBLE);
        mPresenter.loadSummary();
    }

    @Override
    public void onDestroyView() {
        // Detaching before super lets the presenter stop calling into views that are about to be
        // released.
        mPresenter.detachView();
        super.onDestroyView();
    }

    ///////////// VIEW

    @Override
    public void showAsEmptyScreen(boolean empty_screen) {
        // The two layouts are toggled in opposite directions, so exactly one of them is visible.
        mLayoutEmpty.setVisibility(empty_screen ? View.VISIBLE : View.GONE);
        mLayoutSummary.setVisibility(empty_screen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTotalAmount(String value) {
        mItemTotal.setValue(value);
    }

    @Override
    public void showAverageAmount(String value) {
        mItemAverageAmount.setValue(value);
    }

    @Override
    public void showOperationCount(String value) {
        mItemOperationCount.setValue(value);
    }

    @Override
    public void showOperationCountWithoutFiscal(int count, String value) {
        mItemOperationCountWithoutFiscal.setValue(value);
        // Any positive count marks the row red, for example 3 gives red while 0 gives the default
        // style.
        if (count > 0) mItemOperationCountWithoutFiscal.setRedStyle(); else mItemOperationCountWithoutFiscal.setDefaultStyle();
    }

    @Override
    public void showOperationCountNotUploaded(int count, String value) {
        mItemOperationCountNotUploaded.setValue(value);
        // The same rule applies as for the fiscal row: a positive count turns the row red and zero
        // restores the default style.
        if (count > 0) mItemOperationCountNotUploaded.setRedStyle(); else mItemOperationCountNotUploaded.setDefaultStyle();
    }

    @Override
    public void showOperationAmountCash(String value) {
        mItemOperationAmountCash.setValue(value);
    }

    @Override
    public void showOperationAmountCard(String value) {
        mItemOperationAmountCard.setValue(value);
    }

    @Override
    public void showTopSalesList(List<SummaryProductData> source) {
        mItemTopSales.setProductList(source);
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }
}

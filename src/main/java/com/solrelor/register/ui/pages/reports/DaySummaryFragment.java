/*
 * Shows a one-day sales summary screen as the passive view of a DaySummaryPresenter. onCreateView
 * attaches the fragment to the presenter and asks for today's summary, and the presenter then
 * pushes formatted strings back through the DaySummaryView callbacks. Three containers are toggled
 * by those callbacks: the progress layout, the summary layout and the empty item, which also
 * carries error text. updateCurrentDate reloads the summary for another day, and onDestroyView
 * detaches the presenter.
 */
package com.solrelor.register.ui.pages.reports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.summary.DaySummaryPresenter;
import com.solrelor.register.ui.viewimpl.DaySummaryView;
import com.solrelor.register.ui.views.summary.SummaryEmptyItem;
import com.solrelor.register.ui.views.summary.SummarySimpleItem;
import com.solrelor.register.ui.views.summary.SummaryTopSalesItem;
import com.solrelor.register.ui.views.summary.SummaryTotalItem;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.util.Util;

import java.util.Date;
import java.util.List;

/**
 * Экран сводки за день
 */

public class DaySummaryFragment extends BaseFragment implements DaySummaryView {

    /**
     * Bound by the matching ViewBinding class after the layout is inflated and set to null on
     * unbind, so these views are usable only between view creation and destruction.
     */
    @BindView(R.id.item_total) SummaryTotalItem mItemTotal;
    @BindView(R.id.item_average_amount) SummarySimpleItem mItemAverageAmount;
    @BindView(R.id.item_operation_count) SummarySimpleItem mItemOperationCount;
    @BindView(R.id.item_top_sales) SummaryTopSalesItem mItemTopSales;
    @BindView(R.id.item_operation_count_without_fiscal) SummarySimpleItem mItemOperationCountWithoutFiscal;
    @BindView(R.id.item_operation_count_not_uploaded) SummarySimpleItem mItemOperationCountNotUploaded;
    @BindView(R.id.item_operation_amount_cash) SummarySimpleItem mItemOperationAmountCash;
    @BindView(R.id.item_operation_amount_card) SummarySimpleItem mItemOperationAmountCard;
    @BindView(R.id.item_empty) SummaryEmptyItem mLayoutEmpty;
    @BindView(R.id.layout_summary) ViewGroup mLayoutSummary;
    @BindView(R.id.layout_progress) ViewGroup mLayoutProgress;

    /**
     * Created in the constructor, so one presenter lives as long as the fragment instance, across
     * view recreation; it is attached in onCreateView and detached in onDestroyView.
     */
    protected DaySummaryPresenter mPresenter;

    public static DaySummaryFragment newInstance() {
        return new DaySummaryFragment();
    }

    public DaySummaryFragment() {
        mPresenter = new DaySummaryPresenter();
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_day_summary;
    }

    @Override
    public void onCreateView(View v, Bundle savedInstanceState) {
        // Attached before loadSummary so the view is registered when the load starts.
        mPresenter.attachView(this);

        // Both result containers start hidden; later callbacks decide which one appears.
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutSummary.setVisibility(View.GONE);
        // The unfiscalized-operation counter is shown only when AccountStorage.isRussian() is
        // true; otherwise it stays GONE even if a value is set on it.
        mItemOperationCountWithoutFiscal.setVisibility(AccountStorage.isRussian() ? View.VISIBLE : View.GONE);
        mPresenter.loadSummary(new Date());
    }

    /**
     * Lets a parent screen switch the day; it reloads through the same presenter, e.g. passing a
     * Date from yesterday.
     */
    public void updateCurrentDate(Date date) {
        mPresenter.loadSummary(date);
    }

    @Override
    public void onDestroyView() {
        // Detached before super.onDestroyView() runs, so the presenter is released while the bound
        // views still exist.
        mPresenter.detachView();
        super.onDestroyView();
    }

    // ----------------------------------
    // DaySummaryView implementation
    // ----------------------------------

    @Override
    public void showAsEmptyScreen(boolean isEmpty, Date date) {
        // Показываем сообщение, о том, что за выбранный день нет ни одной операции
        mLayoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The current-day wording is used only when date and now convert through
        // ServerTimeUtil.convertDate to strings that match ignoring case; any other date gets
        // setTextsForOtherDay(date).
        if (isEmpty) {
            // Для текущего дня и для других дней показываются разные тексты
            if (ServerTimeUtil.convertDate(date).equalsIgnoreCase(ServerTimeUtil.convertDate(new Date()))) {
                mLayoutEmpty.setTextsForCurrentDay();
            } else {
                mLayoutEmpty.setTextsForOtherDay(date);
            }
        }
        // The summary takes the opposite visibility of the empty item, so after this call exactly
        // one of the two is visible.
        mLayoutSummary.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTotalAmount(String amount, String hint) {
        // The hint is the localized total-amount label, then ", ", then the hint passed in, e.g.
        // hint "today" gives the label followed by ", today".
        mItemTotal.setHint(Util.getString(R.string.summary_item_total_amount) + ", " + hint);
        mItemTotal.setValue(amount);
    }

    @Override
    public void showAverageAmount(String amount) {
        mItemAverageAmount.setValue(amount);
    }

    @Override
    public void showOperationCount(String count) {
        mItemOperationCount.setValue(count);
    }

    /**
     * count picks the style and value supplies the text: any count above zero gets the red style,
     * zero or below the default one, e.g. count 3 with value "3" shows a red "3".
     */
    @Override
    public void showOperationCountWithoutFiscal(int count, String value) {
        mItemOperationCountWithoutFiscal.setValue(value);
        if (count > 0) {
            mItemOperationCountWithoutFiscal.setRedStyle();
        } else {
            mItemOperationCountWithoutFiscal.setDefaultStyle();
        }
    }

    /**
     * Same rule as for the unfiscalized counter: a positive count turns the item red.
     */
    @Override
    public void showOperationCountNotUploaded(int count, String value) {
        mItemOperationCountNotUploaded.setValue(value);
        if (count > 0) {
            mItemOperationCountNotUploaded.setRedStyle();
        } else {
            mItemOperationCountNotUploaded.setDefaultStyle();
        }
    }

    @Override
    public void showOperationAmountCash(String amount) {
        mItemOperationAmountCash.setValue(amount);
    }

    @Override
    public void showOperationAmountCard(String amount) {
        mItemOperationAmountCard.setValue(amount);
    }

    @Override
    public void showTopSalesList(List<SummaryProductData> products) {
        mItemTopSales.setProductList(products);
    }

    /**
     * Hides both result containers while loading; hideProgress only hides the progress layout, so
     * a later showAsEmptyScreen or showError has to make a result container visible again.
     */
    @Override
    public void showProgress() {
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutSummary.setVisibility(View.GONE);
        mLayoutProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mLayoutProgress.setVisibility(View.GONE);
    }

    /**
     * Errors reuse the empty item with error text for the given date and hide the summary; the
     * progress layout's visibility is left as it is.
     */
    @Override
    public void showError( String error, Date date) {
        mLayoutEmpty.setVisibility(View.VISIBLE);
        mLayoutEmpty.setErrorTextForOtherDay(error, date);
        mLayoutSummary.setVisibility(View.GONE);
    }

    /**
     * Left empty; this screen shows loading through its own progress layout in showProgress and
     * hideProgress.
     */
    @Override
    public void showProgressBar(Presenter presenter) {

    }

    @Override
    public void hideProgressBar(Presenter presenter) {

    }
}

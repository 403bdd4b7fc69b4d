/*
 * Shows the history screen's toolbar and a tabbed ViewPager whose pages are HistoryFragment
 * instances, one per HistoryTabItem. Toolbar actions start a transaction sync, open a date range
 * picker or call the host's search listener. The picked range is kept in calendarFrom and
 * calendarTo and passed to LoadHistoryPresenter, and when loading finishes the same range is
 * broadcast so the tabs can update. Page changes and the range are sent to other screens as
 * EventBus messages, and a STORE_UPDATED message rebuilds the pager.
 */
package com.solrelor.register.ui.pages.history;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.CalendarMessageEvent;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.ibox.IboxTransactionSyncManager;
import com.solrelor.register.ui.dialogs.DateRangePickerDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.history.LoadHistoryPresenter;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.solrelor.register.ui.viewimpl.HistoryLoadingView;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.views.customfont.CustomFontTabLayout;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryPagerFragment extends BaseFragmentWithToolbar implements HistoryLoadingView {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.layout_main)
    LinearLayout mainLayout;
    @BindView(R.id.tab_layout)
    CustomFontTabLayout tabs;

    protected PaymentAdapter paymentAdapter;
    protected ViewPager.OnPageChangeListener listener;
    protected LoadHistoryPresenter loadHistoryPresenter;
    /**
     * Starts at the filter's default period and is replaced on each date pick, so the next picker
     * opens on the last chosen range.
     */
    private Calendar calendarFrom = PeriodHistoryFilter.getDefaultCalendarDateFrom();
    private Calendar calendarTo = PeriodHistoryFilter.getDefaultCalendarDateTo();
    private SublimeOptions optionsDefault;
    private OnSearchClickListener searchClickListener;

    {
        // Built at construction so the presenter exists before onCreateView attaches the view.
        loadHistoryPresenter = new LoadHistoryPresenter();
        optionsDefault = new SublimeOptions();
    }

    public static HistoryPagerFragment newInstance(Document document) {
        HistoryPagerFragment fragment = new HistoryPagerFragment();
        Bundle argument = new Bundle();
        // A null document leaves the "receipt" key absent rather than storing null.
        if (document != null) {
            argument.putParcelable("receipt", document);
        }
        argument.putInt("ARG_TITLE_STRING_ID", AppFlavors.isRegisterGroup() ? R.string.history : R.string.receipts);
        argument.putInt("ARG_SEARCH_HINT_STRING_ID", R.string.history_search_hint_mobile);
        fragment.setArguments(argument);
        return fragment;
    }

    public void setOnSearchClickListener(OnSearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_history_pager;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    public int getMenuResId() {
        return R.menu.history_menu;
    }

    @Override
    public int getMenuSearchViewResId() {
        return R.id.menu_search;
    }

    @Override
    public void onCreateView(View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(view, savedInstanceState);
        // The view is attached before initViews, because the reload menu item and the pager both
        // use it.
        loadHistoryPresenter.attachView(this);
        initViews();
    }

    private void initViews() {
        initViewPager();
        initToolbar();
        initDatePickerOptions();
    }

    private void initToolbar() {
        Menu menu = toolbarPresenter.getToolbar().getMenu();
        // Syncing is offered only when a payment account is activated.
        menu.findItem(R.id.menu_reload).setVisible(PaymentAccount.isActivated());
    }

    private void initDatePickerOptions() {
        // Captures the range in effect when the view was built; the picker receives it as a
        // default next to the current range.
        optionsDefault = new SublimeOptions();
        optionsDefault.setCanPickDateRange(true);
        optionsDefault.setDisplayOptions(1);
        optionsDefault.setDateParams(new SelectedDate(calendarFrom, calendarTo));
    }

    @Override
    public void onDestroyView() {
        loadHistoryPresenter.detachView();
        // Clearing the listener lets the next initViewPager, after the view is recreated, attach a
        // fresh listener to the new ViewPager.
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onSearchTextSubmit(String searchText) {
        EventBus.getDefault().post(new StringMessageEvent(MessageEventCode.HISTORY_SEARCH_TEXT_SUBMIT, searchText));
    }

    @Override
    public void onSearchClose() {
        super.onSearchClose();
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HISTORY_SEARCH_CLOSE));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reload:
                // The progress bar is hidden on both sync outcomes, so an error never leaves it
                // spinning.
                showProgressBar(loadHistoryPresenter);
                new IboxTransactionSyncManager().syncTransactions(new IboxTransactionSyncManager.SyncListener() {
                    @Override
                    public void onSyncComplete(int updatedCount) {
                        Util.showToast(Util.getString(R.string.ibox_transaction_sync_updated_count) + ": " + updatedCount);
                        hideProgressBar(loadHistoryPresenter);
                    }

                    @Override
                    public void onSyncError(Throwable e) {
                        Util.showToast(Util.getString(R.string.ibox_transaction_sync_update_error) + ": " + e);
                        hideProgressBar(loadHistoryPresenter);
                    }
                });
                break;
            case R.id.menu_date_range_picker:
                showDateRangePicker();
                break;
            case R.id.menu_search:
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick();
                }
                break;
        }
        // Every item falls through to the base class, whose result is returned.
        return super.onMenuItemClick(item);
    }

    @Override
    public int getHomeUpIconId() {
        return (AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes();
    }

    @Override
    public void onNavigationClick() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

    protected void initViewPager() {
        List<HistoryTabItem> historyTabItems = new ArrayList<>();
        historyTabItems.add(HistoryTabItem.ALL_ITEMS);
        historyTabItems.add(HistoryTabItem.PAYMENTS);
        // Prepayments appear only with a fiscal or remote printer configured, which shifts later
        // positions: REFUNDED is index 3 with it and 2 without.
        if (PrinterFabric.fiscalOrRemoteConfigured()) {
            historyTabItems.add(HistoryTabItem.PREPAYMENTS);
        }
        historyTabItems.add(HistoryTabItem.REFUNDED);
        historyTabItems.add(HistoryTabItem.PENDING);
        historyTabItems.add(HistoryTabItem.DECLINED);
        paymentAdapter = new PaymentAdapter(pager.getContext(), getChildFragmentManager(), historyTabItems);
        pager.setAdapter(paymentAdapter);
        // Keeps every tab's fragment alive, so tabs keep their loaded lists when the user switches
        // between them.
        pager.setOffscreenPageLimit(historyTabItems.size());
        tabs.setupWithViewPager(pager);
        tabs.addStartEndPadding(Util.getDimensionPixelSize(R.dimen.padding_tab_layout_start_end));
        // A STORE_UPDATED rebuild replaces the adapter but reuses the listener, so it is never
        // added twice to the same pager.
        if (listener == null) {
            listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    AppLogger.log("onPageSelected = " + position);
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.SELECT_HISTORY_PAGE, position));

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE: //состояние покоя
                            // Sticky so the hide still reaches HistoryMainFragment, which clears
                            // the detail pane and removes the event, even if it registers later.
                            EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.HIDE_RECEIPT));
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING: //листание
                        case ViewPager.SCROLL_STATE_SETTLING: //автодокручивание
                            break;
                    }
                }
            };
            pager.addOnPageChangeListener(listener);
        }
    }

    private void showDateRangePicker() {
        // Fresh options carry the current range, while optionsDefault keeps the range captured at
        // view creation.
        SublimeOptions options = new SublimeOptions();
        options.setCanPickDateRange(true);
        options.setDisplayOptions(1);
        options.setDateParams(new SelectedDate(calendarFrom, calendarTo));

        DateRangePickerDialogFragment dialogFragment = DateRangePickerDialogFragment.createInstanceForDate(options, optionsDefault, getDatePickerListener());
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    private DateRangePickerDialogFragment.DatePickListener getDatePickerListener() {
        return new DateRangePickerDialogFragment.DatePickListener() {
            @Override
            public void onDatePick(SelectedDate selectedDate, int hourOfDay, int minute, SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                calendarFrom = selectedDate.getStartDate();
                calendarTo = selectedDate.getEndDate();
                // The range is stored before downloading, because loadingFinished reads these
                // fields to broadcast it.
                loadHistoryPresenter.download(calendarFrom.getTime(), calendarTo.getTime());
            }

            @Override
            public void onDatePickCancelled() {
            }
        };
    }

    @Override
    public void loadingFinished(boolean success) {
        // Broadcast whether or not loading succeeded, always with the last picked range.
        EventBus.getDefault().post(new CalendarMessageEvent(MessageEventCode.DATE_RANGE_SELECTED, calendarFrom, calendarTo));
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        super.showProgressBar(presenter);
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        super.hideProgressBar(presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Sticky events are not removed here, so a sticky STORE_UPDATED rebuilds the pager again
        // each time the fragment registers.
        switch (event.getMessageCode()) {
            case STORE_UPDATED:
                initViewPager();
                break;
        }
    }

    private static class PaymentAdapter extends FragmentStatePagerAdapter {

        private final Context context;
        private final List<HistoryTabItem> historyTabItems;

        PaymentAdapter(Context context, FragmentManager fm, List<HistoryTabItem> historyTabItems) {
            super(fm);

            // Copies the list so later changes by the caller cannot alter the tabs; null gives
            // zero pages.
            if (historyTabItems == null) {
                this.historyTabItems = new ArrayList<>();
            } else {
                this.historyTabItems = new ArrayList<>(historyTabItems);
            }

            this.context = context;
        }

        @Override
        public int getCount() {
            return historyTabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Util.getString(getPaymentItem(position).getTitleRes());
        }

        HistoryTabItem getPaymentItem(int position) {
            return historyTabItems.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its tab and index, matching the position sent in SELECT_HISTORY_PAGE.
            return HistoryFragment.newInstance(getPaymentItem(position), position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages whenever the
            // adapter's data set changes.
            return POSITION_NONE;
        }
    }

    /**
     * Implemented by the host; HistoryMainFragment uses it to open search on tablets.
     */
    public interface OnSearchClickListener {
        void onSearchClick();
    }
}

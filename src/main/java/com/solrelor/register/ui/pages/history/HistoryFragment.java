/*
 * Shows one history tab, listing documents for a HistoryTabItem through a FilterHistoryPresenter
 * attached to a HistoryListImpl, which drives the RecyclerView, empty layout, progress bar and
 * swipe refresh. newInstance stores the tab's code and position, onArguments restores them, and
 * onCreateView builds a new list and presenter for each view. While started, EventBus messages
 * change the presenter's filters, add or update items, or trigger reloads, and each filter change
 * is followed by reset and then load. isFirstLoaded is shared between onCreateView and
 * SELECT_HISTORY_PAGE, so a tab's deferred first load happens once.
 */
package com.solrelor.register.ui.pages.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.events.CalendarMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.StringMessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.presenters.history.FilterHistoryPresenter;
import com.solrelor.register.ui.presenters.history.filter.DocumentNumberHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.NameHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryFragment extends BaseFragment implements ProgressView, BottomSwipeRefreshLayout.OnRefreshListener {
    protected static final String ARG_HISTORY_TAB = "ARG_HISTORY_TAB";
    protected static final String ARG_HISTORY_TAB_POSITION = "ARG_HISTORY_TAB_POSITION";

    /**
     * Null when newInstance got no tab item. In that case no ARG_HISTORY_TAB is stored, and
     * onArguments passes getInt's default of 0 to getByCode.
     */
    protected HistoryTabItem historyTabItem = null;
    private int historyTabPosition = 0;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.layout_empty) LinearLayout emptyLayout;
    @BindView(R.id.empty_text_view) CustomFontTextView emptyView;
    @BindView(android.R.id.progress) ProgressBar progressBar;
    @BindView(R.id.refresh_layout) BottomSwipeRefreshLayout refreshLayout;

    FilterHistoryPresenter historyPresenter;
    private HistoryListImpl historyListImpl;
    /**
     * Kept as a field that outlives the view, so a tab that loaded once loads again as soon as its
     * view is recreated.
     */
    private boolean isFirstLoaded = false;

    public static HistoryFragment newInstance(HistoryTabItem historyTabItem, int historyTabPosition) {
        HistoryFragment myFragment = new HistoryFragment();
        Bundle args = new Bundle();
        if(historyTabItem != null) {
            args.putInt(ARG_HISTORY_TAB, historyTabItem.getCode());
        }
        args.putInt(ARG_HISTORY_TAB_POSITION, historyTabPosition);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_history;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        emptyView.setText(R.string.no_operations);
        historyListImpl = new HistoryListImpl.Builder()
                .recyclerView(recyclerView)
                .progressBar(progressBar)
                .emptyLayout(emptyLayout)
                .refreshLayout(refreshLayout)
                .build();
        // A fresh presenter is created per view, matching the detachView call in onDestroyView.
        historyPresenter = new FilterHistoryPresenter(historyTabItem);
        // initRecyclerView creates the adapter, so it runs before attachView and load, which reach
        // the list through HistoryListImpl.
        historyListImpl.initRecyclerView(historyPresenter.createHistoryItemAnimator());
        refreshLayout.setOnRefreshListener(this);
        historyPresenter.attachView(historyListImpl);
        // Only the tab at position 0, or a tab already loaded before its view was recreated, loads
        // eagerly. Other tabs wait for SELECT_HISTORY_PAGE naming their position, so unseen pages do no loading.
        if(historyTabPosition == 0 || isFirstLoaded) {
            historyPresenter.load();
            isFirstLoaded = true;
        }
    }

    @Override
    protected void onArguments(Bundle args) {
        historyTabItem = HistoryTabItem.getByCode(args.getInt(ARG_HISTORY_TAB));
        historyTabPosition = args.getInt(ARG_HISTORY_TAB_POSITION);
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onCreateView and runs before the base class tears the view
        // down.
        historyPresenter.detachView();
        super.onDestroyView();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessageCode()) {
            case SELECT_HISTORY_PAGE: {
                Integer page = (Integer) messageEvent.getObjectArg();
                // Example: the tab at position 2 ignores page 1, loads on page 2, and then ignores
                // later page 2 events because isFirstLoaded is set. The null check skips an event
                // that arrives before a presenter exists.
                if(!isFirstLoaded && page.intValue() == historyTabPosition) {
                    if(historyPresenter != null) {
                        historyPresenter.load();
                        isFirstLoaded = true;
                    }
                }
                break;
            }
            case ADD_FINALIZE_PREPAYMENT_ITEM:
            case ADD_REFUND_ITEM: {
                if (messageEvent instanceof DocumentMessageEvent) {
                    Document document = ((DocumentMessageEvent) messageEvent).getDocument();
                    // Refunds and finalized prepayments go to the top of the list without a
                    // reload.
                    historyPresenter.addItemToTop(document);
                }
                break;
            }
            case UPDATE_RECEIPT:
            case DOCUMENT_UPDATED:
            case PAYMENT_TRANSACTION_UPDATED: {
                if (messageEvent instanceof DocumentMessageEvent) {
                    Document documentUpdated = ((DocumentMessageEvent) messageEvent).getDocument();
                    // Events without a Document return early and change nothing.
                    if (documentUpdated == null) return;
                    historyPresenter.updateItem(historyListImpl.getData(), documentUpdated);
                }
                break;
            }
            case HISTORY_SEARCH_TEXT_SUBMIT: {
                if (messageEvent instanceof StringMessageEvent) {
                    String queryText = ((StringMessageEvent) messageEvent).getStringValue();

                    // A text search replaces the previous search and any date range filter.
                    historyPresenter.clearFilter();
                    historyPresenter.clearPeriodFilter();

                    // Example: "10452" becomes a DocumentNumberHistoryFilter, while "Coffee" or
                    // "12a" becomes a NameHistoryFilter.
                    if (TextUtils.isDigitsOnly(queryText)) {
                        historyPresenter.addFilter(new DocumentNumberHistoryFilter(queryText));
                    } else {
                        historyPresenter.addFilter(new NameHistoryFilter(queryText));
                    }

                    // Reset and then load reruns the query under the new filters, and the date
                    // range and search close cases follow the same order.
                    historyPresenter.reset();
                    historyPresenter.load();
                }
                break;
            }
            case HISTORY_SEARCH_CLOSE: {
                // Closing the search reloads only when custom filters are set, so closing an
                // unused search does nothing.
                if (historyPresenter.hasCustomFilters()) {
                    historyPresenter.clearFilter();
                    historyPresenter.reset();
                    historyPresenter.load();
                }
                break;
            }
            case DATE_RANGE_SELECTED: {
                if (messageEvent instanceof CalendarMessageEvent) {
                    // A date range drops only the document number filter, so a name filter stays
                    // in effect alongside the new period filter built from the event's two dates.
                    historyPresenter.clearDocumentNumberFilter();

                    CalendarMessageEvent calendarMessageEvent = (CalendarMessageEvent) messageEvent;
                    Calendar startDate = calendarMessageEvent.getDate1Value();
                    Calendar endDate = calendarMessageEvent.getDate2Value();

                    historyPresenter.addFilter(new PeriodHistoryFilter(startDate.getTime(),
                            endDate.getTime()));
                    historyPresenter.reset();
                    historyPresenter.load();
                }
                break;
            }
            case OLD_DOCUMENTS_DELETED:
            case HISTORY_DOCUMENT_DELETED:{
                // While custom filters are set, deletions do not trigger a reload.
                if (!historyPresenter.hasCustomFilters()) {
                    historyPresenter.reset();
                    historyPresenter.load();
                }
            }
        }
    }

    /**
     * Left empty because this screen's progress bar is shown and hidden by HistoryListImpl in
     * clearHistory and completeHistory.
     */
    @Override
    public void hideProgressBar(Presenter presenter) {

    }

    @Override
    public void showProgressBar(Presenter presenter) {

    }

    @Override
    public void onRefresh() {
        // Swipe refresh calls load without reset, unlike the filter changes above.
        historyPresenter.load();
    }
}

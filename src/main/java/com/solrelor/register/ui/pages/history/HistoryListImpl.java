/*
 * Implements HistoryView over a RecyclerView and a HistoryAdapter, keeping the list, empty layout,
 * progress bar and swipe refresh layout in step as items are cleared, added, changed or removed.
 * It is built with its views through Builder, and initRecyclerView must run before the list
 * methods, which use the adapter it creates. Most changes end with updateEarnings so the adapter's
 * earnings are brought up to date. Item clicks become EventBus messages: a print event when
 * PrinterStorage's test queue print flag is set, and otherwise SHOW_RECEIPT, which the detail
 * dialog handles.
 */
package com.solrelor.register.ui.pages.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.PrintDocumentMessageEvent;
import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.adapters.HistoryAdapter;
import com.solrelor.register.ui.viewimpl.HistoryView;
import com.privevex.common.ui.views.recycler.swipe.BottomSwipeRefreshLayout;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryListImpl implements HistoryAdapter.OnItemClickListener, HistoryView {
    private HistoryAdapter historyAdapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ProgressBar progressBar;
    private BottomSwipeRefreshLayout refreshLayout;

    /**
     * Creates the adapter with this object as its click listener, and until this runs
     * historyAdapter is null.
     */
    void initRecyclerView(final RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(itemAnimator);
        historyAdapter = new HistoryAdapter(recyclerView, this);
        recyclerView.setAdapter(historyAdapter);
    }

    /**
     * Returns the adapter's list, which HistoryFragment passes to the presenter when an item
     * updates.
     */
    public List<HistoryItemData> getData() {
        return historyAdapter.getData();
    }


    @Override
    public void onItemClick(int position, HistoryItemData historyItemData) {
        // In test queue mode, a click posts a print event carrying the hash, whether printing is
        // available for the document, and whether it has fiscal info.
        if (PrinterStorage.getInstance().isTestQueuePrint()) {
            Document document = Documents.getByDocumentHash(historyItemData.getDocumentHash());

            EventBus.getDefault().post(
                    new PrintDocumentMessageEvent(
                            historyItemData.getDocumentHash(), DocumentDetailHelper.isPrintAvailable(document),
                            document.hasFiscalInfo()
                    )
            );
        } else {
            EventBus.getDefault().post(
                    new DocumentMessageEvent(MessageEventCode.SHOW_RECEIPT, historyItemData.getDocumentHash())
            );
        }
    }

    private void showEmptyScreenIfNeed() {
        // A null adapter counts as empty. With 0 items the empty layout shows and the list hides,
        // and with 1 or more it is the reverse.
        int itemCount = historyAdapter == null ? 0 : historyAdapter.getItemCount();

        emptyLayout.setVisibility(itemCount == 0 ?
                View.VISIBLE : View.GONE);
        recyclerView.setVisibility(itemCount != 0 ?
                View.VISIBLE : View.GONE);
    }

    void setSwipeRefreshEnable(boolean isAvailable) {
        if (refreshLayout != null)
            refreshLayout.setEnabled(isAvailable);
    }

    private void setSwipeRefreshing(boolean isRefreshing) {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(isRefreshing);
    }

    private boolean isRefreshing() {
        boolean isRefreshing = false;

        if (refreshLayout != null)
            isRefreshing = refreshLayout.isRefreshing();

        return isRefreshing;
    }

    /**
     * Replaces all data at once and sets visibility the same way showEmptyScreenIfNeed does.
     */
    @Deprecated
    @Override
    public void showHistory(List<HistoryItemData> items) {
        historyAdapter.setData(items);
        historyAdapter.updateEarnings();
        emptyLayout.setVisibility(historyAdapter.getItemCount() == 0 ?
                View.VISIBLE : View.GONE);
        recyclerView.setVisibility(historyAdapter.getItemCount() == 0 ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void clearHistory() {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        historyAdapter.setData(null);
        setSwipeRefreshEnable(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeHistory(boolean refreshLayoutEnable) {
        // Marks the end of a load, so the empty layout appears only if no items were added.
        showEmptyScreenIfNeed();
        historyAdapter.updateEarnings();
        setSwipeRefreshEnable(refreshLayoutEnable);
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void addHistoryItemToBottom(HistoryItemData item) {
        // The refreshing state is read before adding, so the spinner stops once items arrive.
        boolean isRefreshing = isRefreshing();
        historyAdapter.addItemToBottom(item);
        if (isRefreshing) setSwipeRefreshing(false);
        setVisibleIfNeed();
    }

    @Override
    public void addHistoryItemsToBottom(List<HistoryItemData> items) {
        boolean isRefreshing = isRefreshing();
        historyAdapter.addData(items);
        if (isRefreshing) setSwipeRefreshing(false);
        setVisibleIfNeed();
    }

    @Override
    public void addHistoryItemToTop(HistoryItemData item) {
        // An item already in the list, as judged by equals, is not added again.
        if (historyAdapter.getData().contains(item)) return;
        historyAdapter.addItemToTop(item);
        // The former first row moves to position 1 and is redrawn, and when only one item exists
        // there is nothing to redraw.
        if (historyAdapter.getItemCount() > 1)
            historyAdapter.notifyItemChanged(1);
        historyAdapter.updateEarnings();
        setVisibleIfNeed();
    }

    @Override
    public void addHistoryItemToPosition(int position, HistoryItemData item) {
        historyAdapter.addItemToPosition(position, item);
        // refresh the item following the inserted one
        if (historyAdapter.getItemCount() > position + 1)
            historyAdapter.notifyItemChanged(position + 1);

        // scroll up by the inserted item's height, plus the title height for the first position
        int scrollY = Util.getDimensionPixelSize(R.dimen.height_history_item);
        int subScrollForFirst = position == 0 ?
                Util.getDimensionPixelSize(R.dimen.height_history_title) : 0;
        recyclerView.scrollBy(0, -(scrollY + subScrollForFirst));

        historyAdapter.updateEarnings();
        setVisibleIfNeed();
    }

    @Override
    public void deleteHistoryItemFromPosition(int position, HistoryItemData item) {
        // Emptiness is checked after removal, so deleting the last item shows the empty layout.
        historyAdapter.removeItemFromPosition(position, item);
        showEmptyScreenIfNeed();
        historyAdapter.updateEarnings();
    }

    @Override
    public void changeHistoryItemInPosition(int position, HistoryItemData item) {
        historyAdapter.changeItemInPosition(position, item);
        historyAdapter.updateEarnings();
    }

    @Override
    public void updateEarnings() {
        historyAdapter.updateEarnings();
    }


    /**
     * Acts only while the list is hidden, then shows it and hides the empty layout and progress
     * bar, so the first item added replaces the empty or loading state.
     */
    private void setVisibleIfNeed() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);

            if (emptyLayout.getVisibility() == View.VISIBLE)
                emptyLayout.setVisibility(View.GONE);

            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Private, so instances come only from Builder.build. Views the builder did not set stay null,
     * and the refresh layout and progress bar helpers check for that.
     */
    private HistoryListImpl(Builder builder) {
        recyclerView = builder.recyclerView;
        emptyLayout = builder.emptyLayout;
        progressBar = builder.progressBar;
        refreshLayout = builder.refreshLayout;
    }

    public static final class Builder {
        private RecyclerView recyclerView;
        private LinearLayout emptyLayout;
        private ProgressBar progressBar;
        private BottomSwipeRefreshLayout refreshLayout;

        public Builder() {
        }

        public Builder recyclerView(RecyclerView val) {
            recyclerView = val;
            return this;
        }

        public Builder emptyLayout(LinearLayout val) {
            emptyLayout = val;
            return this;
        }

        public Builder progressBar(ProgressBar val) {
            progressBar = val;
            return this;
        }

        public Builder refreshLayout(BottomSwipeRefreshLayout val) {
            refreshLayout = val;
            return this;
        }

        public HistoryListImpl build() {
            return new HistoryListImpl(this);
        }
    }
}

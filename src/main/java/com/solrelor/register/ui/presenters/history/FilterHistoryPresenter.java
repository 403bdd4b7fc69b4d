/*
 * Presents the history list of one tab, filtered by a set of HistoryFilter objects keyed by tag.
 * It starts with a tab filter and a default period filter. The paging source queries Documents
 * with every current filter. Live changes go through addItemToTop and updateItem, which test a
 * document against all filters and then insert, replace, move or delete its row, or only refresh
 * earnings. Presenters of the same tab share one semaphore through a static map keyed by tab code,
 * which is created on attach and removed on detach.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.components.enums.HistoryTabItem;
import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.presenters.history.actions.LoadDocumentAction;
import com.solrelor.register.ui.presenters.history.filter.HistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.PeriodHistoryFilter;
import com.solrelor.register.ui.presenters.history.filter.TabHistoryFilter;
import com.solrelor.register.ui.viewimpl.HistoryView;
import com.privevex.common.util.AppLogger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Semaphore;

public class FilterHistoryPresenter extends BaseHistoryPresenter {
    /**
     * Static, so it is shared by every presenter instance. Instances with the same tab code get
     * the same semaphore.
     */
    private static HashMap<Integer, Semaphore> mSemaphoreHashMap = new HashMap<>();
    private final HistoryTabItem historyTabItem;
    private LoadDocumentAction documentAction;
    /**
     * Set to true by addFilter and set back to false by clearFilter.
     */
    private boolean hasCustomFilters;

    /**
     * Keyed by filter tag, so adding a filter with an existing tag replaces the old one. The
     * LinkedHashMap keeps the order in which filters were added.
     */
    private HashMap<String, HistoryFilter> historyFilterHashMap;

    public FilterHistoryPresenter(HistoryTabItem historyTabItem) {
        this.historyTabItem = historyTabItem;
        // Installs the default tab and period filters.
        clearFilter();
    }

    @Override
    public void attachView(HistoryView view) {
        super.attachView(view);
        // Creates this tab's semaphore now if it does not exist yet.
        getSemaphore();
    }

    @Override
    public void detachView() {
        dispose();
        // Drops the shared semaphore for this tab after the subscriptions are cancelled, so the
        // next attach starts with a fresh one holding one permit.
        mSemaphoreHashMap.remove(historyTabItem.getCode());
        super.detachView();
    }

    @Override
    public void reset() {
        // The next getLoadDocumentAction builds a new source, which queries again with the filters
        // in effect at that moment.
        documentAction = null;
    }

    public void clearFilter() {
        historyFilterHashMap = new LinkedHashMap<>();
        TabHistoryFilter tabHistoryFilter = new TabHistoryFilter(historyTabItem);
        historyFilterHashMap.put(tabHistoryFilter.getTag(), tabHistoryFilter);
        PeriodHistoryFilter periodHistoryFilter = PeriodHistoryFilter.createDefault();
        historyFilterHashMap.put(periodHistoryFilter.getTag(), periodHistoryFilter);
        this.hasCustomFilters = false;
        // Dropping the source here makes the next load query with the default filters.
        this.documentAction = null;
    }

    public void clearPeriodFilter() {
        if (historyFilterHashMap != null && !historyFilterHashMap.isEmpty()) {
            // Removes only the entry stored under this exact tag string.
            historyFilterHashMap.remove("PeriodHistoryFilter");
        }
    }

    public void clearDocumentNumberFilter() {
        if (historyFilterHashMap != null && !historyFilterHashMap.isEmpty()) {
            historyFilterHashMap.remove("DocumentNumberHistoryFilter");
        }
    }

    /**
     * Null filters are ignored. The current source is kept, so an already loaded source does not
     * see the new filter until it is reset.
     */
    public void addFilter(HistoryFilter filter) {
        if (filter == null) return;
        if (historyFilterHashMap == null) {
            historyFilterHashMap = new LinkedHashMap<>();
        }
        this.historyFilterHashMap.put(filter.getTag(), filter);
        hasCustomFilters = true;
    }

    public void addItemToTop(Document document) {
        // A document outside the filters gets no row, but the view still refreshes its earnings.
        if (!isDocumentFromThisFilter(document)) {
            baseView.updateEarnings();
            return;
        }
        addHistoryItemToTop(HistoryItemData.createFrom(document));
    }

    public void updateItem(List<HistoryItemData> historyList, Document document) {
        boolean documentFromFilter = isDocumentFromThisFilter(document);
        HistoryItemData newItem = HistoryItemData.createFrom(document);
        // A negative position means the item is not in the list.
        int position = HistoryFilter.getItemPosition(historyList, newItem);
        // There are four cases. If the document matches and its row exists, the row is replaced.
        // If it matches and no row exists, it is inserted at the position findNewPosition gives.
        // If it no longer matches, its row is deleted. If it neither matches nor has a row, only
        // earnings are refreshed.
        if (documentFromFilter) {
            if (position >= 0) {
                changeHistoryItemInPosition(position, newItem);
            } else {
                int newPosition = HistoryFilter.findNewPosition(historyList, newItem);
                addHistoryItemToPosition(newPosition, newItem);
            }
        } else {
            if (position >= 0) {
                deleteHistoryItemInPosition(position, newItem);
            } else {
                baseView.updateEarnings();
            }
        }
    }

    public boolean hasCustomFilters() {
        return hasCustomFilters;
    }

    @Override
    protected LoadDocumentAction getLoadDocumentAction() {
        if (documentAction == null) {
            documentAction = new LoadDocumentAction() {
                @Override
                protected List<Document> getDocuments() {
                    // Reads the filter map when the query runs, which is at the source's first
                    // initIfNeed, not when the source is created.
                    final List<Document> documents = Documents.getList(historyFilterHashMap.values());
                    AppLogger.log("getDocuments = " + documents);
                    return documents;
                }
            };
        }
        return documentAction;
    }

    @Override
    protected Semaphore getSemaphore() {
        Semaphore semaphore = mSemaphoreHashMap.get(historyTabItem.getCode());
        if (semaphore == null) {
            // A fair semaphore with one permit, so threads waiting for it acquire it in arrival
            // order.
            semaphore = new Semaphore(1, true);
            mSemaphoreHashMap.put(historyTabItem.getCode(), semaphore);
        }
        return semaphore;
    }

    private boolean isDocumentFromThisFilter(Document document) {
        // A document must pass every filter. With no filters at all, every document is accepted.
        if (historyFilterHashMap != null && !historyFilterHashMap.isEmpty()) {
            for (HistoryFilter filter : historyFilterHashMap.values()) {
                if (!filter.isDocumentFromThisFilter(document)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "FilterHistoryPresenter{" +
                "historyTabItem=" + historyTabItem +
                '}';
    }

}

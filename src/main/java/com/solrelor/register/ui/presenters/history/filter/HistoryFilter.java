/*
 * Defines the contract every history filter follows: one predicate that says whether a document
 * belongs. It also has static helpers for finding positions in a history list kept newest first.
 * getTag names a filter by its runtime class, so two filters of the same subclass share a tag.
 */
package com.solrelor.register.ui.presenters.history.filter;

import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.dao.Document;

import java.util.List;

public abstract class HistoryFilter {
    public String getTag() {
        return getClass().getSimpleName();
    }

    public abstract boolean isDocumentFromThisFilter(Document document);

    /**
     * Expects a list sorted newest first and returns the index of the first older item. Returns 0
     * when the list is empty, and the list size when nothing is older.
     */
    public static int findNewPosition(List<HistoryItemData> historyList, HistoryItemData newItem) {
        if (historyList == null || historyList.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < historyList.size(); i++) {
            HistoryItemData historyItemData = historyList.get(i);
            // The comparison is strict, so a new item dated the same as existing ones goes after
            // them; with dates [30, 20, 20, 10] and a new 20, the loop returns 3.
            if (newItem.getDocumentDateLong() > historyItemData.getDocumentDateLong()) {
                return i;
            }
        }
        return historyList.size();
    }

    public static int getItemPosition(List<HistoryItemData> historyList, HistoryItemData newItem) {
        if (newItem == null) {
            return -1;
        }
        if (historyList == null || historyList.isEmpty()) {
            return -1;
        }
        // The search runs from the end, so when several entries are equal to newItem, the last
        // matching index is returned; null entries are skipped.
        for (int i = historyList.size() - 1; i >= 0; i--) {
            HistoryItemData historyItemData = historyList.get(i);
            if (historyItemData == null) continue;
            if (historyItemData.equals(newItem)) {
                return i;
            }
        }
        return -1;
    }
}

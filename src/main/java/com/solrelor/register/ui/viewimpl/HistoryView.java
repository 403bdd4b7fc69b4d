/*
 * Updates a history list step by step. Items are added at the top, at the bottom or at a position,
 * changed or deleted by position, and the list can be cleared or marked complete. Earnings are
 * refreshed separately.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.history.HistoryItemData;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface HistoryView extends BaseView {
    /**
     * Replaces the whole list at once; it is marked deprecated next to the step-by-step methods.
     */
    @Deprecated
    void showHistory(List<HistoryItemData> data);

    void updateEarnings();

    void clearHistory();

    void addHistoryItemsToBottom(List<HistoryItemData> data);

    void addHistoryItemToTop(HistoryItemData datum);

    void changeHistoryItemInPosition(int position, HistoryItemData datum);

    void deleteHistoryItemFromPosition(int position, HistoryItemData datum);

    void addHistoryItemToBottom(HistoryItemData datum);

    void addHistoryItemToPosition(int position, HistoryItemData datum);

    void completeHistory(boolean complete);

}

/*
 * Splits the loyal clients into pages of PAGE_SIZE and hands them out one at a time. Pages are
 * built lazily on the first isEmpty or hasNext call after construction or restart. They come from
 * all stored clients or, when searchString is non-empty, from the clients the store returns for
 * it. The search mode is only held for callers and does not change which clients are read. getNext
 * relies on hasNext or isEmpty having been called since the last restart, because it reads the
 * iterator without building it.
 */
package com.solrelor.register.ui.presenters.clients;

import android.text.TextUtils;

import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.utils.list.ListUtil;
import com.solrelor.register.utils.list.Page;

import java.util.Iterator;
import java.util.List;

public class ClientsPageHelper {

    private final int PAGE_SIZE = 15;
    private Iterator<Page<LoyalClient>> mPageIterator;
    private List<Page<LoyalClient>> mPageList;

    private String searchString;
    private SearchMode searchMode = null;

    protected List<LoyalClient> getClients() {
        return TextUtils.isEmpty(searchString) ? LoyalClients.getList() :  LoyalClients.getList(searchString);
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public boolean isSearchState() {
        return !TextUtils.isEmpty(searchString);
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    private void initIfNeed() {
        if (mPageList == null) {
            // This is a snapshot of the store; clients saved later are not seen until restart.
            mPageList = ListUtil.split(getClients(), PAGE_SIZE);
            mPageIterator = mPageList.iterator();
        }
    }

    public void restart() {
        mPageList =  null;
        mPageIterator = null;
    }

    public boolean isInitialised() {
        return mPageList != null;
    }

    public boolean isEmpty() {
        initIfNeed();
        return mPageList != null && mPageList.isEmpty();
    }

    public synchronized boolean hasNext() {
        initIfNeed();
        return mPageIterator.hasNext();
    }

    public synchronized Page<LoyalClient> getNext() {
        if (mPageIterator.hasNext()) {
            return mPageIterator.next();
        }
        // Returned once the iterator is exhausted, instead of throwing.
        return Page.createEmptyPage();
    }

}

/*
 * Serves one product type's nomenclature list in pages of PAGE_SIZE items. On the first hasNext or
 * isEmpty call, it loads the list for its type and current search string and splits it into pages.
 * getNext then hands out pages in order until the iterator is exhausted. The search string is read
 * only when pages are built. A new filter therefore takes effect only after restart clears the
 * cached pages.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import android.text.TextUtils;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.enums.SearchMode;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.solrelor.register.utils.list.ListUtil;
import com.solrelor.register.utils.list.Page;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class for handling nomenclature items pagination
 */
public class NomenclaturesPageHelper {
    private final static int        PAGE_SIZE = 30;

    private       SearchMode        searchMode = null;
    private final ProductType productType;         ///product type can specify pages
    private       String            searchString; ///search string to filter product list

    private List<Page<Product>> pageList;
    private Iterator<Page<Product>> pageIterator;

    public NomenclaturesPageHelper(ProductType productType) {
        this.productType = productType;
    }

    protected List<Product> getList() {
        // Both productType and searchString are passed through, so the page list covers only
        // products of this type that match the current filter.
        return Products.getListByType(productType, searchString);
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public SearchMode getSearchMode() {
        return searchMode;
    }

    public boolean isSearchState() {
        // TextUtils.isEmpty treats null and "" alike. Any non-empty search string counts as search
        // state.
        return !TextUtils.isEmpty(searchString);
    }

    public String getSearchString() {
        return searchString;
    }

    ///Sets the search string to filter results
    public void setSearchString(final String searchString) {
        // Only the field is stored. Pages already built keep the old filter until restart is
        // called.
        this.searchString = searchString;
    }

    /**
     * Builds the pages only while pageList is null. Later calls reuse the same pages and iterator,
     * so the list is queried at most once per restart.
     */
    private void initIfNeed() {
        if (pageList == null) {
            pageList = ListUtil.split (getList(), PAGE_SIZE);
            pageIterator = pageList.iterator();
        }
    }

    public void restart() {
        // Clearing both fields makes the next hasNext or isEmpty call query the list again with
        // the current type and search string.
        pageList = null;
        pageIterator = null;
    }

    public boolean isInitialised() {
        return pageList != null;
    }

    public boolean isEmpty(){
        initIfNeed();
        // True only when the built list has no pages at all.
        return pageList != null && pageList.isEmpty();
    }

    public boolean hasNext() {
        initIfNeed();
        return pageIterator.hasNext();
    }

    /**
     * Does not call initIfNeed, so hasNext or isEmpty must be called first. After the last page,
     * it returns an empty page instead of throwing.
     */
    public Page<Product> getNext() {
        if (pageIterator.hasNext()) return pageIterator.next();
        else return Page.createEmptyPage();
    }
}

/*
 * Holds the list shown by one search level and filters it through a remote search. The starting
 * items and query are kept, so collapsing the search box restores them. Typing three or more
 * characters runs a DocumentListInteractor whose results replace the shown items, while shorter
 * queries show a hint instead. A chosen item goes back to the view together with the current
 * query.
 */
package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.DocumentListInteractor;
import com.zentano.sdk.imaging.StateBundle;

import java.util.List;

public class ZipSearchPresenter extends BasePresenter<ZipSearchPresenter.ZipSearchView> {

    /**
     * Never reassigned after construction; onCollapsed resets items and query to these.
     */
    private final List<AddressItem> allItems;
    private final String initialQuery;

    private List<AddressItem> items;

    private boolean expanded;
    private String query;


    public interface ZipSearchView extends BaseView {

        void pickAddress(AddressItem address, String query);

        void showResults(List<AddressItem> addresses);

        void showMinSymbolsHint(int minSymbols);

        void showQuery(String query, boolean searchExpanded);

        void setSearchEnabled(boolean enabled);
    }


    ZipSearchPresenter(List<AddressItem> items, String query) {
        this.allItems = items;
        this.initialQuery = query;
        this.items = items;
        this.query = query;
    }

    private void refreshView() {
        getView().showQuery(query, expanded);
        getView().showResults(items);
    }

    @Override
    public void restoreState(StateBundle outState) {
        outState.put("STATE_ITEMS", items);
        outState.put("STATE_QUERY", query);
        outState.put("STATE_EXPANDED", expanded);
        super.restoreState(outState);
    }

    @Override
    public void saveState(StateBundle savedState) {
        super.saveState(savedState);

        if (savedState != null) {
            items = (List<AddressItem>) savedState.get("STATE_ITEMS");
            query = (String) savedState.get("STATE_QUERY");
            expanded = (Boolean) savedState.get("STATE_EXPANDED");
        }

        // Runs even without saved values, so the view always gets the current query and items.
        refreshView();
    }

    public void onCollapsed() {
        expanded = false;
        items = allItems;
        query = initialQuery;

        getView().showQuery(query, expanded);
        getView().showResults(items);
    }

    public void onExpanded() {
        expanded = true;
    }

    public void onQueryChanged(String query) {
        this.query = query;

        // Example: "ab" or null shows the hint with 3 and keeps the previous items. "abc" disables
        // the search box until the request succeeds or fails, and a success replaces the items.
        if (query != null && query.length() >= 3) {
            getView().setSearchEnabled(false);
            new DocumentListInteractor(null, query).execute(items -> {
                this.items = items;
                getView().showResults(items);
                getView().setSearchEnabled(true);
            }, error -> getView().setSearchEnabled(true));
        } else {
            getView().showMinSymbolsHint(3);
        }
    }

    public void onAddressSelected(AddressItem item) {
        getView().pickAddress(item, query);
    }
}

/*
 * Shows one level of the address search: a list of items, a no-results or minimum-length message,
 * and an optional search box in the options menu. ZipSearchPresenter holds the data and pushes
 * results, queries and the search-enabled flag to this view, while list taps and search box events
 * go back to the presenter. The query text and expanded state are mirrored in fields, so the
 * search box can be built from them whenever the menu is created and they survive saved state. A
 * picked address goes to the host activity, which must implement ZipSearchListener.
 */
package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.presenter.BaseFragment2;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.imaging.SearchViewHelper;
import com.zentano.sdk.imaging.SpacingDecorationFactory;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ZipSearchFragment extends BaseFragment2 implements
        ZipSearchPresenter.ZipSearchView {

    private ZipSearchPresenter presenter;

    private SmartTextView noResultsView;
    private RecyclerView recyclerView;
    private ZipAdapter adapter;
    private ZipSearchListener listener;
    private SearchViewHelper searchHelper;

    /**
     * Kept here because the presenter may call showQuery before the menu and its searchHelper
     * exist.
     */
    private String query;
    private boolean expanded;

    @Override
    protected void setupViews() {
        noResultsView = (SmartTextView) findView(R.id.idtnNoResults);
        recyclerView = (RecyclerView) findView(R.id.idtnRecyclerView);
    }

    /**
     * Stores the values first; if the menu does not exist yet, onCreateOptionsMenu picks them up.
     */
    @Override
    public void showQuery(String query, boolean expanded) {
        this.query = query;
        this.expanded = expanded;

        if (searchHelper != null) {
            searchHelper.setQuery(query, expanded);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_zip_address_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ZipSearchListener, or this cast throws ClassCastException.
        this.listener = (ZipSearchListener) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        CharSequence searchHit = new StringResolver(getContext())
                .getText(R.string.zn__hint_search);

        // Built from the stored query and expanded state; its callbacks update those fields to
        // match the box before forwarding to the presenter.
        searchHelper = new SearchViewHelper(query, menuItem, searchHit, expanded);
        searchHelper.setListener(new SearchViewHelper.SearchListener() {
            @Override
            public void onCollapsed() {
                expanded = false;
                presenter.onCollapsed();
            }

            @Override
            public void onExpanded() {
                expanded = true;
                presenter.onExpanded();
            }

            @Override
            public void onQueryChanged(String query) {
                ZipSearchFragment.this.query = query;
                presenter.onQueryChanged(query);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // searchHelper is null until the menu is created, and stays null when the options menu is
        // turned off.
        if (searchHelper != null) {
            searchHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchHelper != null) {
            searchHelper.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in restoreState under the same keys.
        outState.putString("STATE_QUERY", query);
        outState.putBoolean("STATE_EXPANDED", expanded);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_zip_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        List<AddressItem> addresses = (List<AddressItem>) getArgumentsOrEmpty()
                .getSerializable("KEY_ADDRESSES");
        String query = getArgumentsOrEmpty().getString("KEY_SEARCH_TEXT");
        presenter = new ZipSearchPresenter(addresses, query);
        return presenter;
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        if (searchHelper != null) {
            searchHelper.setEnabled(enabled);
        }
    }

    @Override
    public void showResults(List<AddressItem> items) {
        // An empty list clears the adapter and shows the no-results text; otherwise that text is
        // hidden.
        if (items.isEmpty()) {
            noResultsView.setText(R.string.zn__zip_search_no_results);
            noResultsView.setVisibility(View.VISIBLE);
            adapter.setItems(new ArrayList<>());
        } else {
            adapter.setItems(items);
            noResultsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMinSymbolsHint(int minSymbols) {
        // Below the minimum length the list is emptied and the hint is formatted with the given
        // count, for example 3.
        adapter.setItems(new ArrayList<>());
        noResultsView.setFormattedText(R.string.zn__zip_search_min_symbols_hint, minSymbols);
        noResultsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void pickAddress(AddressItem address, String query) {
        listener.onAddressPicked(address, query);
    }

    public static ZipSearchFragment newInstance(
            List<AddressItem> addresses, String query, boolean searchEnabled) {

        // KEY_SEARCH is read in restoreState to turn the options menu on or off; a null query is
        // left out, and the presenter then receives null for it.
        Bundle args = new Bundle();
        args.putSerializable("KEY_ADDRESSES", new ArrayList<>(addresses));
        args.putSerializable("KEY_SEARCH", searchEnabled);
        if (query != null) {
            args.putSerializable("KEY_SEARCH_TEXT", query);
        }
        ZipSearchFragment fragment = new ZipSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle state) {
        // Restores the fields written in onSaveInstanceState; with no state they keep their
        // current values.
        if (state != null) {
            query = state.getString("STATE_QUERY");
            expanded = state.getBoolean("STATE_EXPANDED");
        }

        // The menu, and with it the search box, appears only when KEY_SEARCH is true or absent.
        setHasOptionsMenu(getArgumentsOrEmpty().getBoolean("KEY_SEARCH", true));

        noResultsView.setVisibility(View.GONE);

        // A row tap goes to the presenter, which hands the item back with the current query
        // through pickAddress.
        adapter = new ZipAdapter(item -> presenter.onAddressSelected(item));
        int size = ViewUtils.dpToPx(getContext(), 16.0F);
        recyclerView.addItemDecoration(SpacingDecorationFactory.create(getContext(), 0, size, size));

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
}

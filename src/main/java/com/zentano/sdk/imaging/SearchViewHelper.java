/*
 * The constructor wires the SearchView's text listener and the item's expand and collapse
 * listener, both of which forward to the current SearchListener, and then applies the initial
 * query. The listener is set afterwards, so events fired during construction, including those from
 * setQuery, reach no one.
 */
package com.zentano.sdk.imaging;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

/**
 * Drives the toolbar's search item: expanded or not, the query typed, and a listener told of
 * both. While paused (screen in the background) the listener is not told.
 */
public class SearchViewHelper {

    public interface SearchListener {
        void onCollapsed();

        void onExpanded();

        void onQueryChanged(String query);
    }

    private final MenuItem menuItem;
    private SearchListener listener;
    private boolean paused;

    public SearchViewHelper(String query, MenuItem menuItem, CharSequence hint, boolean expanded) {
        this.menuItem = menuItem;
        SearchView searchView = (SearchView) menuItem.getActionView();
        if (searchView != null) {
            searchView.setQueryHint(hint);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text) {
                    // Returning false leaves submission to the SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    // Changes made while paused are dropped and are not replayed on resume.
                    if (listener != null && !paused) listener.onQueryChanged(text);
                    return true;
                }
            });
        }
        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (listener != null && !paused) listener.onExpanded();
                // Returning true lets the expand happen even while paused; only the notification
                // is held back.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (listener != null && !paused) listener.onCollapsed();
                // Likewise, the collapse always proceeds, and only the listener call depends on
                // the state.
                return true;
            }
        });
        setQuery(query, expanded);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(String query, boolean expanded) {
        // The item is expanded before the text is filled. Passing expanded as false never
        // collapses an expanded item, and a null query leaves the current text in place.
        if (expanded) menuItem.expandActionView();
        SearchView searchView = (SearchView) menuItem.getActionView();
        // A submit flag of false only fills the field without submitting the query.
        if (searchView != null && query != null) searchView.setQuery(query, false);
    }

    public void setEnabled(boolean enabled) {
        menuItem.setEnabled(enabled);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}

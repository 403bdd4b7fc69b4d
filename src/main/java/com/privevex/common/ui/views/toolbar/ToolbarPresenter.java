/*
 * Binds a ToolbarView host to a Toolbar in its layout. init finds the toolbar and title view by
 * the host's ids, sets the menu and navigation icon from the host's values, and wires an optional
 * search action view. Clicks, search open and close, and query text are then forwarded back to the
 * host. If the toolbar is not found, the other fields stay null and the title, menu and search
 * setters do nothing.
 */
package com.privevex.common.ui.views.toolbar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.privevex.common.R;

public class ToolbarPresenter implements Toolbar.OnMenuItemClickListener{

    /**
     * Host that supplies resource ids and receives every callback.
     */
    protected final ToolbarView toolbarView;
    protected Context context;
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected MenuSearchView searchView;
    /**
     * Transition set on the search view's search_bar layout, or null for none.
     */
    protected LayoutTransition searchViewLayoutTransition;

    public ToolbarPresenter(ToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    /**
     * Must be called after the view hierarchy containing the toolbar exists. Calling it again
     * looks everything up anew.
     */
    public void init(View view){
        context = view.getContext();
        toolbar = (Toolbar) view.findViewById(toolbarView.getToolbarResId());
        if(toolbar!=null){
            //don't use the default toolbar title
            toolbar.setTitle("");
            toolbarTitle = (TextView)toolbar.findViewById(toolbarView.getTitleToolbarResId());
            // The menu must be inflated before the search item is looked up, because that item
            // comes from the inflated menu.
            updateToolbarMenu();
            updateNavigationIcon();

            MenuItem menuItem = toolbar.getMenu().findItem(toolbarView.getMenuSearchViewResId());
            if(menuItem!=null)
                searchView = (MenuSearchView) menuItem.getActionView();
            if(searchView!=null){
                searchViewLayoutTransition = toolbarView.getToolbarSearchViewTransition();
                initSearchView();
            }
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return this.toolbarView.onMenuItemClick(menuItem);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public Menu getToolbarMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return null;
        }
        return toolbar.getMenu();
    }

    public Context getContext() {
        return this.context;
    }

    public void setTitle(int title) {
        if ( this.toolbarTitle == null) {
            return;
        }

        this.toolbarTitle.setText(title);
    }

    public String getTitle() {
        if ( this.toolbarTitle == null) {
            // An empty string rather than null when no title view was found.
            return "";
        }

        return this.toolbarTitle.getText().toString();
    }

    public void setTitle(String title) {
        // A null title leaves the current text in place.
        if( this.toolbarTitle != null && title != null) {
            this.toolbarTitle.setText(title);
        }
    }

    public void updateToolbarMenu() {
        if (toolbar == null) {
            return;
        }
        if(!toolbarView.hasToolbar()){
            // A hidden toolbar keeps whatever menu it had.
            toolbar.setVisibility(View.GONE);
            return;
        }
        if ( toolbarView.getMenuResId()!=0) {
            // Clearing before inflating keeps repeated calls from stacking duplicate items.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(toolbarView.getMenuResId());
            toolbar.setOnMenuItemClickListener(this);
        } else {
            // The click listener set earlier is not removed here, but with an empty menu it has no
            // items to report.
            toolbar.getMenu().clear();
        }
    }

    public void updateNavigationIcon() {
        if (toolbar == null) {
            return;
        }
        if(!toolbarView.hasToolbar()){
            // When hasToolbar is false the current icon is left as it is.
            return;
        }
        if (toolbarView.getHomeUpIconId() != 0) {
            toolbar.setNavigationIcon(toolbarView.getHomeUpIconId());
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbarView.onNavigationClick();
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }


    public MenuSearchView getSearchView() {
        return searchView;
    }

    public boolean hasSearchView(){
        return searchView!=null;
    }

    public boolean isSearchViewActive(){
        // Uses the view's activated state, so it reports false when there is no search view.
        return searchView != null && searchView.isActivated();
    }

    public void setSearchViewHint(String hint){
        if(searchView!=null){
            searchView.setQueryHint(hint);
        }
    }

    public void setSearchViewQuery(String query){
        if(searchView!=null){
            // False sets the text without submitting the query.
            searchView.setQuery(query, false);
        }
    }

    private void initSearchView(){
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon is hidden while search is open and restored in onClose.
                toolbar.setNavigationIcon(null);
                toolbarView.onSearchOpen();
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // An id of 0 leaves the icon removed after search closes.
                if (toolbarView.getHomeUpIconId() != 0) {
                    toolbar.setNavigationIcon(toolbarView.getHomeUpIconId());
                }
                toolbarView.onSearchClose();
                // False lets SearchView carry out its own close behaviour after the host is
                // notified.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                toolbarView.onSearchTextSubmit(query);
                // Both query callbacks return false, so SearchView also runs its default handling
                // after the host is notified.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                toolbarView.onSearchTextChange(newText);
                return false;
            }
        });

        if(searchViewLayoutTransition!=null){
            // Assumes the SearchView contains a LinearLayout with id search_bar. If none is found,
            // the next line throws NullPointerException.
            LinearLayout llSearchBar = (LinearLayout) searchView.findViewById(R.id.search_bar);
            llSearchBar.setLayoutTransition(searchViewLayoutTransition);
        }
    }



}

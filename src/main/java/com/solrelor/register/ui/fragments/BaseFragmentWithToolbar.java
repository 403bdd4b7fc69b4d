/*
 * Adds a toolbar to BaseFragment. onCreate reads the title and search hint, each given as text or
 * as a string resource id, from the arguments. The base class onCreateView hook then creates a
 * ToolbarPresenter on the bound view and resolves and applies them. The search hint is set only
 * when the toolbar has a search view. The remaining ToolbarView methods give defaults: no menu, no
 * transition, no-op search callbacks, and navigation to the parent home.
 */
package com.solrelor.register.ui.fragments;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;

import com.privevex.common.ui.views.toolbar.ToolbarPresenter;
import com.privevex.common.ui.views.toolbar.ToolbarView;
import com.privevex.common.util.Util;

/** Base class for fragments with toolbar */
@SuppressWarnings("unused")
public abstract class BaseFragmentWithToolbar extends BaseFragment
        implements ToolbarView {

    public static final String ARG_TITLE_STRING = "ARG_TITLE_STRING";
    public static final String ARG_TITLE_STRING_ID = "ARG_TITLE_STRING_ID";
    public static final String ARG_SEARCH_HINT_STRING = "ARG_SEARCH_HINT_STRING";
    public static final String ARG_SEARCH_HINT_STRING_ID = "ARG_SEARCH_HINT_STRING_ID";

    protected ToolbarPresenter toolbarPresenter;

    protected String title;
    protected @StringRes int titleResId;
    protected String searchHint;
    protected @StringRes int searchHintResId;

    @Override public void onCreateView(View view, Bundle savedInstanceState) {
        toolbarPresenter = new ToolbarPresenter(this);
        toolbarPresenter.init(view);
        // Literal text wins over the resource id; for example, with no ARG_TITLE_STRING and
        // ARG_TITLE_STRING_ID set, the title is loaded from the resource.
        if (TextUtils.isEmpty(title) && titleResId != 0 && getContext() != null) {
            title = Util.getString(titleResId);
        }
        toolbarPresenter.setTitle(title);
        if (toolbarPresenter.hasSearchView()) {
            if (TextUtils.isEmpty(searchHint) && searchHintResId != 0 && getContext() != null) {
                searchHint = Util.getString(searchHintResId);
            }
            toolbarPresenter.setSearchViewHint(searchHint);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment's options menu callbacks to be called.
        setHasOptionsMenu(true); //for showing menu
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(ARG_TITLE_STRING);
            // The default 0 means no resource was given, which the check in onCreateView relies
            // on.
            titleResId = arguments.getInt(ARG_TITLE_STRING_ID, 0);
            searchHint = arguments.getString(ARG_SEARCH_HINT_STRING);
            searchHintResId = arguments.getInt(ARG_SEARCH_HINT_STRING_ID, 0);
        }
    }

    public ToolbarPresenter getToolbarPresenter() {
        return toolbarPresenter;
    }

    @Override public boolean hasToolbar() {
        return true;
    }

    @Override public void onNavigationClick() {
        onParentHome();
    }

    @Override public @MenuRes
    int getMenuResId() {
        // A value of 0 means no menu resource.
        return 0;
    }

    @Override public LayoutTransition getToolbarSearchViewTransition() {
        return null;
    }

    @Override public @MenuRes int getMenuSearchViewResId() {
        return 0;
    }

    @Override public void onSearchOpen() {

    }

    @Override public void onSearchClose() {

    }

    @Override public void onSearchTextSubmit(String query) {
    }

    @Override public void onSearchTextChange(String query) {

    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

}

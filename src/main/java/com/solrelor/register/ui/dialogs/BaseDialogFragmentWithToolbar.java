/*
 * Provides a base dialog that serves as its own toolbar view. onArguments reads the title and
 * search-hint arguments into fields, and onCreateView later builds a ToolbarPresenter over the
 * inflated view and passes the resolved texts to it. Subclasses inherit empty menu and search
 * callbacks and can override the ones they need. A navigation click closes the dialog, and the
 * window wraps its content on tablets but fills the screen on phones.
 */
package com.solrelor.register.ui.dialogs;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privevex.common.ui.views.toolbar.ToolbarPresenter;
import com.privevex.common.ui.views.toolbar.ToolbarView;
import com.privevex.common.util.Util;

/**
 * Базовый класс для диалогов с тулбаром
 */
public abstract class BaseDialogFragmentWithToolbar extends BaseDialogFragment implements ToolbarView{

    /**
     * Each text can be passed either as a literal string or as a string resource id; the literal
     * string wins when both are present.
     */
    public static final String ARG_TITLE_STRING = "arg_title";
    public static final String ARG_TITLE_STRING_ID = "arg_title_id";
    public static final String ARG_SEARCH_HINT_STRING = "ARG_SEARCH_HINT_STRING";
    public static final String ARG_SEARCH_HINT_STRING_ID = "ARG_SEARCH_HINT_STRING_ID";

    /**
     * A resource id of 0 means "none", and onCreateView resolves an id only when the matching text
     * is empty.
     */
    protected String mTitle;
    protected int mTitleId;
    protected int searchHintResId;
    protected String searchHint;

    /**
     * Created again on every onCreateView, so getToolbarPresenter returns null until the view
     * exists.
     */
    protected ToolbarPresenter toolbarPresenter;


    @Override
    protected void onCreateView(View view) {
        // Init Toolbar
        toolbarPresenter = new ToolbarPresenter(this);
        toolbarPresenter.init(view);

        // Example: with title text null and a non-zero id, the id is resolved to a string; with
        // text "Orders" and an id, "Orders" is kept.
        if(TextUtils.isEmpty(mTitle) && mTitleId != 0){
            mTitle = Util.getString(mTitleId);
        }
        toolbarPresenter.setTitle(mTitle);

        // The hint is applied only when the presenter reports a search view; without an attached
        // context the id is not resolved and the hint stays as given, possibly null.
        if(toolbarPresenter.hasSearchView()){
            if(TextUtils.isEmpty(searchHint) && searchHintResId != 0 && getContext() != null){
                searchHint = Util.getString(searchHintResId);
            }
            toolbarPresenter.setSearchViewHint(searchHint);
        }
    }

    @Override
    protected void onArguments(@NonNull Bundle args) {
        super.onArguments(args);
        mTitle = args.getString(ARG_TITLE_STRING);
        mTitleId = args.getInt(ARG_TITLE_STRING_ID, 0);
        searchHint = args.getString(ARG_SEARCH_HINT_STRING);
        searchHintResId = args.getInt(ARG_SEARCH_HINT_STRING_ID, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the host route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    protected ToolbarPresenter getToolbarPresenter() {
        return toolbarPresenter;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationClick() {
        // The navigation icon closes the dialog; the state-loss variant still works after the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public LayoutTransition getToolbarSearchViewTransition() {
        // Return custom transition if you want, else use default
        return null;
    }

    @Override
    public void onSearchOpen() {
        // Override to handle search open event
    }

    @Override
    public void onSearchTextChange(String text) {
        // Override to handle search text change
    }

    @Override
    public void onSearchTextSubmit(String text) {
        // Override to handle search text submit
    }

    @Override
    public void onSearchClose() {
        // Override to handle search closing
    }

    @Override
    public int getMenuSearchViewResId() {
        // Return custom MenuItem resource id or 0 if not custom SearchView neede
        return 0;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return Util.isTablet() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
    }
}

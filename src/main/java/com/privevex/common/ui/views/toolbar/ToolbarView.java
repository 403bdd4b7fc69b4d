/*
 * Contract a host implements so ToolbarPresenter can find its toolbar and title view by resource
 * id, choose the menu, search item and navigation icon, and receive click and search callbacks.
 */
package com.privevex.common.ui.views.toolbar;

import android.animation.LayoutTransition;
import android.view.MenuItem;

public interface ToolbarView {

    boolean hasToolbar();

    int getToolbarResId();

    int getTitleToolbarResId();

    /**
     * Returning 0 means no menu, and the toolbar menu is cleared.
     */
    int getMenuResId();

    boolean onMenuItemClick(MenuItem item);

    int getMenuSearchViewResId();

    LayoutTransition getToolbarSearchViewTransition();

    void onSearchOpen();

    void onSearchClose();

    void onSearchTextSubmit(String query);

    void onSearchTextChange(String text);

    void onNavigationClick();

    /**
     * Returning 0 means no navigation icon.
     */
    int getHomeUpIconId();
}

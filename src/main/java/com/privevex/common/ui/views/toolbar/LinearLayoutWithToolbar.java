/*
 * Base LinearLayout for screens that host a toolbar driven by ToolbarPresenter. Its defaults give
 * no menu, no search item, no navigation icon, a visible toolbar, and empty callbacks. Subclasses
 * still supply the toolbar and title resource ids. They must call initToolbar once their layout,
 * including the toolbar, has been added, since the presenter looks up views by id under this
 * layout.
 */
package com.privevex.common.ui.views.toolbar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

public abstract class LinearLayoutWithToolbar extends LinearLayout implements ToolbarView {

    protected ToolbarPresenter toolbarPresenter;

    public LinearLayoutWithToolbar(Context context) {
        this(context, null);
    }

    public LinearLayoutWithToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutWithToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs toolbarPresenter is null, so calling setTitle earlier throws
     * NullPointerException.
     */
    protected void initToolbar(){
        toolbarPresenter = new ToolbarPresenter(this);
        toolbarPresenter.init(this);
    }

    public void setTitle(String title) {
        this.toolbarPresenter.setTitle(title);
    }

    public void setTitle(int title) {
        this.toolbarPresenter.setTitle(title);
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public int getMenuSearchViewResId() {
        return 0;
    }

    @Override
    public LayoutTransition getToolbarSearchViewTransition() {
        return null;
    }

    @Override
    public void onSearchOpen() {

    }

    @Override
    public void onSearchClose() {

    }

    @Override
    public void onSearchTextSubmit(String s) {

    }

    @Override
    public void onSearchTextChange(String s) {

    }

    @Override
    public void onNavigationClick() {

    }

    @Override
    public int getHomeUpIconId() {
        return 0;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}

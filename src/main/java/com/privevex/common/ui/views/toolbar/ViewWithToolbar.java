/*
 * FrameLayout counterpart of LinearLayoutWithToolbar, handing toolbar handling to
 * ToolbarPresenter. It has the same defaults: no menu, no search item and a visible toolbar.
 * Concrete subclasses also implement getHomeUpIconId and onNavigationClick, together with the
 * toolbar and title resource ids.
 */
package com.privevex.common.ui.views.toolbar;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;

public abstract class ViewWithToolbar extends FrameLayout implements ToolbarView {

    protected ToolbarPresenter toolbarPresenter;

    public ViewWithToolbar(Context context) {
        this(context, null);
    }

    public ViewWithToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewWithToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call only once the toolbar is part of this view's children. Before this call the setTitle
     * methods throw NullPointerException.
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
    public boolean hasToolbar() {
        return true;
    }
}

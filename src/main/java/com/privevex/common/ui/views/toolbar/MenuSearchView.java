package com.privevex.common.ui.views.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * The search view that a toolbar menu item holds as its action view.
 */
public class MenuSearchView extends SearchView {

    public MenuSearchView(Context context) {
        super(context);
    }

    public MenuSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

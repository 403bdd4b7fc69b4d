package com.solrelor.register.ui.views.keyboard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list adapters build on the common one; those that can be reordered by dragging add
 * ItemTouchHelperAdapter.onItemMove.
 */
public abstract class BaseListAdapter<ItemType> extends com.privevex.common.ui.adapters.BaseListAdapter<ItemType> {
    public BaseListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }
}

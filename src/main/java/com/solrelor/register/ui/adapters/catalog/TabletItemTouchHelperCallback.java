/*
 * Handles drag-only reordering for an ItemTouchHelper. Every item can be dragged in all four
 * directions, swiping is off, and each accepted move is passed to the adapter's onItemMove by
 * layout position. While a card is drawn away from its rest position it is raised to a dragging
 * elevation, and clearView drops it back to zero. A single clearingView flag, shared by all items,
 * makes the first draw after clearView skip the raise.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class TabletItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private boolean clearingView;

    public TabletItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            // Moves between items of different view types are refused, so the adapter is never
            // asked to mix them.
            return false;
        }

        // Returning true after the adapter has moved the item tells ItemTouchHelper that the move
        // took place.
        adapter.onItemMove(source.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Skip the first draw after clearView
        if (clearingView) {
            // Without this skip, a draw that arrives just after clearView with a leftover offset
            // would raise the card again after clearView reset it to 0.
            clearingView = false;
            return;
        }

        // Raise the card while it is being dragged
        if (Float.compare(0f, dX) != 0 || Float.compare(0f, dY) != 0) {
            ViewCompat.setElevation(viewHolder.itemView, Util.getDimensionPixelSize(R.dimen.dragging_card_elevation));
        }

    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ViewCompat.setElevation(viewHolder.itemView, 0);

        clearingView = true;
    }

}

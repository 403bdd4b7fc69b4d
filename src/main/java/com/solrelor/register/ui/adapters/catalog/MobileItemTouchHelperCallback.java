/*
 * Lets rows of a list be dragged vertically to reorder them, forwarding each move to an
 * ItemTouchHelperAdapter. No swipe directions are enabled, so only drag gestures occur. While a
 * row is offset during a drag it gets a white background and raised elevation; clearView drops the
 * elevation and sets a flag so the next draw call does not restore the drag look.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class MobileItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private boolean clearingView;

    public MobileItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed; no swipe flags are set, so onSwiped has nothing to
        // handle.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap; returning false leaves both where they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(source.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // The first draw after clearView only resets the flag, so a draw that still carries an
        // offset does not put the elevation back.
        if (clearingView){
            clearingView = false;
        }else if (Float.compare(0, dX) != 0 || Float.compare(0, dY) != 0) {
            viewHolder.itemView.setBackgroundColor(Util.getColor(R.color.white));
            ViewCompat.setElevation(viewHolder.itemView, Util.getDimensionPixelSize(R.dimen.dragging_row_elevation));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        ViewCompat.setElevation(viewHolder.itemView, 0);
        clearingView = true;
    }
}

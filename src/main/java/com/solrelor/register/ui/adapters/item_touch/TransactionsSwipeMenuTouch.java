/*
 * An ItemTouchHelper callback that lets one row at a time slide open to reveal a menu beneath it.
 * Only holders implementing SwipeMenuItem can move. A closed row swipes left, and the row held in
 * swipedViewHolder swipes right to close. onSwiped closes any row that is already open before
 * recording the new one. onChildDraw moves only the row's foreground view, scaled by
 * secondLayoutAspect. Every change of state calls notifyDataSetChanged so the rows redraw.
 */
package com.solrelor.register.ui.adapters.item_touch;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.ui.adapters.adapter_delegate.SwipeMenuItem;

public final class TransactionsSwipeMenuTouch extends ItemTouchHelper.Callback {

    private final RecyclerView.Adapter adapter;
    /**
     * The row that is currently open, or null; at most one is kept.
     */
    private RecyclerView.ViewHolder swipedViewHolder;
    private final int screenWidth;
    /**
     * The fraction of the swipe distance that the foreground view actually moves.
     */
    private final double secondLayoutAspect;

    public TransactionsSwipeMenuTouch(final RecyclerView.Adapter adapter, final float secondLayoutAspect, final int screenWidth) {
        this.adapter = adapter;
        this.screenWidth = screenWidth;
        this.secondLayoutAspect = secondLayoutAspect;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging is off; onMove also refuses all moves.
        return false;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof SwipeMenuItem)) {
            return 0;
        }

        // The open row may only swipe right (close), and every other row may only swipe left
        // (open).
        final int swipeFlags = swipedViewHolder == viewHolder ? ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(
            final RecyclerView recyclerView,
            final RecyclerView.ViewHolder viewHolder,
            final RecyclerView.ViewHolder target
    ) {
        return false;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // A right swipe closes the open row. It resets the foreground, redraws, and forgets the
        // holder.
        if (direction == ItemTouchHelper.RIGHT && swipedViewHolder != null) {
            getDefaultUIUtil().clearView(((SwipeMenuItem) swipedViewHolder).getForegroundView());
            adapter.notifyDataSetChanged();
            swipedViewHolder = null;
            return;
        }
        // A left swipe on another row first closes the one already open, so only one stays open.
        if (swipedViewHolder != null) {
            getDefaultUIUtil().clearView(((SwipeMenuItem) swipedViewHolder).getForegroundView());
            adapter.notifyDataSetChanged();
            swipedViewHolder = null;
        }
        swipedViewHolder = viewHolder;
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onChildDraw(
            final Canvas c,
            final RecyclerView recyclerView,
            final RecyclerView.ViewHolder viewHolder,
            final float dX,
            final float dY,
            final int actionState,
            final boolean isCurrentlyActive
    ) {
        // With dX of 0 the row is at rest, and the default drawing is used.
        if (viewHolder instanceof SwipeMenuItem && dX != 0) {
            final View itemView = ((SwipeMenuItem) viewHolder).getForegroundView();
            getDefaultUIUtil().onDraw(
                    c,
                    recyclerView,
                    itemView,
                    dX < 0 ? (float) (dX * secondLayoutAspect) : (float) ((dX - screenWidth) * secondLayoutAspect),
                    dY,
                    actionState,
                    isCurrentlyActive
            );
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // The selection effect is applied only to rows that are not already open.
        if (viewHolder instanceof SwipeMenuItem && swipedViewHolder != viewHolder) {
            final View itemView = ((SwipeMenuItem) viewHolder).getForegroundView();
            getDefaultUIUtil().onSelected(itemView);
        }
    }

    /**
     * Closes the open row from outside the touch flow; it does nothing when no row is open.
     */
    public void clearCurrentSelection() {
        if (swipedViewHolder != null) {
            getDefaultUIUtil().clearView(((SwipeMenuItem) swipedViewHolder).getForegroundView());
            adapter.notifyDataSetChanged();
            swipedViewHolder = null;
        }
    }

}

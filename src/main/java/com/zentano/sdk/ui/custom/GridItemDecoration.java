/*
 * Sets spacing around the items of a grid with spanCount columns, working out each item's offsets
 * from its adapter position alone. Positions fill the grid row by row, so the column is position
 * modulo spanCount and the row is position divided by spanCount.
 */
package com.zentano.sdk.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With edges, each item's left and right shares are chosen so that every gap,
            // including the outer edges, totals spacing. For example, with spanCount 3 and spacing
            // 30, column 0 gets 30 and 10, column 1 gets 20 and 20, and column 2 gets 10 and 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the first column gets spacing only on its right, the last only on its
            // left, and middle columns on both sides, so an inner gap totals twice spacing. With
            // spanCount 1 every item is in column 0 and gets only a right offset.
            if(column == 0)
                outRect.right = spacing;
            else
                if(column == (spanCount-1))
                    outRect.left = spacing;
                else
                    outRect.left = outRect.right = spacing;

            int row = position / spanCount;
            // Rows follow the same pattern vertically, with the last row found from the total item
            // count. A grid of a single row takes the first branch, so it gets only a bottom
            // offset.
            if(row == 0)
                outRect.bottom = spacing;
            else if(row == ((state.getItemCount() - 1) / spanCount))
                outRect.top = spacing;
            else
                outRect.top = outRect.bottom = spacing;
        }
    }
}

/*
 * Sets offsets for a grid of fixed-width product cells. Every cell gets cellPadding on all sides,
 * the first and last rows get extra vertical grid padding, and the first and last columns get
 * horizontal grid padding plus half the leftover width. The layout figures (total width, grid
 * width, leftover and row count) are worked out on the first call with a nonzero parent width and
 * are reused on later calls while totalWidth stays nonzero.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ProductGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int cellWidth;
    private final int horizontalGridPadding;
    private final int verticalGridPadding;
    private final int cellPadding;
    private final int columnCount;

    private int rowCount;
    private int totalWidth;
    private int gridWidth;
    private int extraHorizontalPadding;

    public ProductGridItemDecoration(int itemWidth, int columnCount, int gridHorizontalPadding, int gridVerticalPadding, int itemMargin) {
        horizontalGridPadding = gridHorizontalPadding;
        verticalGridPadding = gridVerticalPadding;
        cellPadding = itemMargin;
        this.columnCount = columnCount;

        // A cell's width includes the margin on both sides; e.g. item 200 and margin 8 give 216.
        cellWidth = itemWidth + 2 * cellPadding;
    }

    public ProductGridItemDecoration(int cellWidth, int columnCount, int cellPadding) {
        this.horizontalGridPadding = 0;
        this.verticalGridPadding = 0;
        this.cellPadding = cellPadding;
        this.columnCount = columnCount;

        this.cellWidth = cellWidth + 2 * this.cellPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A zero parent width leaves the cached values unset, so they are computed again on the
        // next call.
        if (totalWidth == 0) {
            totalWidth = parent.getWidth();
            gridWidth = columnCount * cellWidth;
            // The leftover width is halved for each side; e.g. width 1000, 4 cells of 216 (864)
            // and horizontal padding 16 give (1000 - 864 - 16) / 2 = 60.
            extraHorizontalPadding = (totalWidth - gridWidth - horizontalGridPadding) / 2;

            int itemCount = parent.getAdapter().getItemCount();
            rowCount = itemCount / columnCount;
            // Rounds a partial row up; e.g. 10 items in 4 columns make 3 rows.
            if (itemCount % columnCount > 0) rowCount++;
        }

        int position = parent.getChildAdapterPosition(view);
        int currentRow = position / columnCount;
        int currentColumn = position % columnCount;

        outRect.left = cellPadding;
        outRect.right = cellPadding;
        outRect.top = cellPadding;
        outRect.bottom = cellPadding;

        if (verticalGridPadding > 0) {
            // With a single row, only the top extra is added, because the else branch is skipped.
            if (currentRow == 0) outRect.top += verticalGridPadding;
            else if (currentRow == rowCount - 1) outRect.bottom += verticalGridPadding;
        }

        if (horizontalGridPadding > 0) {
            // Outer columns replace cellPadding with the grid padding plus the leftover, e.g. 16 +
            // 60 = 76 on the left of column 0; a single-column grid gets it on the left only.
            if (currentColumn == 0) outRect.left = horizontalGridPadding + extraHorizontalPadding;
            else if (currentColumn == columnCount - 1)
                outRect.right = horizontalGridPadding + extraHorizontalPadding;
        }
    }
}

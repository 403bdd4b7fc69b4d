/*
 * Spaces a grid of fixed-width RecyclerView items so that the width left after the items is
 * divided into gaps. With no padding, every item gets the same inset on all four sides. With
 * padding, the first and last columns take the padding on their outer side, and the leftover width
 * is shared by the inner gaps.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridAlignmentItemDecoration extends RecyclerView.ItemDecoration {

    protected final int mItemWidth;
    protected final int mCountItemInRow;
    protected final int mPadding;

    public GridAlignmentItemDecoration(int itemWidth, int countItemInRow) {
        mItemWidth = itemWidth;
        mCountItemInRow = countItemInRow;
        mPadding = 0;
    }

    public GridAlignmentItemDecoration(int itemWidth, int countItemInRow, int padding) {
        mItemWidth = itemWidth;
        mCountItemInRow = countItemInRow;
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int totalWidth = parent.getWidth();
        final int position = parent.getChildAdapterPosition(view);

        // Column position is the adapter position modulo the row size; e.g. with 3 per row,
        // position 5 is last and position 6 is first.
        final boolean isLast = (position % mCountItemInRow) == mCountItemInRow - 1;
        final boolean isFirst = (position % mCountItemInRow) == 0;

        // Without a positive item width and row size, the offsets stay as the superclass set them.
        if (mItemWidth > 0 && mCountItemInRow > 0) {
            if (mPadding == 0) {
                // Half a gap on each side of every item; e.g. width 1000, items 300 and 3 per row
                // give (1000 - 900) / 6 = 16 px.
                final int spaceForGap = (totalWidth - mItemWidth * mCountItemInRow) / (mCountItemInRow * 2);
                outRect.left = spaceForGap;
                outRect.right = spaceForGap;
                outRect.top = spaceForGap;
                outRect.bottom = spaceForGap;
            } else {
                // The leftover after both outer paddings is split over the inner gaps, half per
                // side; e.g. width 1000, items 300, 3 per row and padding 20 give (1000 - 900 -
                // 40) / 4 = 15 px.
                final int spaceForGap = (totalWidth - mItemWidth * mCountItemInRow - 2 * mPadding) / (2 * (mCountItemInRow - 1));
                outRect.left = spaceForGap;
                outRect.right = spaceForGap;
                outRect.top = spaceForGap;
                outRect.bottom = spaceForGap;

                if (isFirst)
                    outRect.left = mPadding;

                if (isLast)
                    outRect.right = mPadding;
            }
        }


    }
}

/*
 * Applies four separate insets to RecyclerView items: left, right and top on every item, and
 * bottom only on the item whose view tag equals the last adapter position. This puts the bottom
 * spacing once, below the end of the list. Each nonzero constructor argument goes through
 * Util.getDimensionPixelSize, and zero keeps that inset at zero.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevex.common.util.Util;

public class NomenclatureDetailAlignmentItemDecoration extends RecyclerView.ItemDecoration {
    protected int mLeftPadding = 0;
    protected int mTopPadding = 0;
    protected int mRightPadding = 0;
    protected int mBottomPadding = 0;

    public NomenclatureDetailAlignmentItemDecoration() {
    }

    public NomenclatureDetailAlignmentItemDecoration(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        mLeftPadding = leftPadding == 0 ? 0 : Util.getDimensionPixelSize(leftPadding);
        mTopPadding = topPadding == 0 ? 0 : Util.getDimensionPixelSize(topPadding);
        mRightPadding = rightPadding == 0 ? 0 : Util.getDimensionPixelSize(rightPadding);
        mBottomPadding = bottomPadding == 0 ? 0 : Util.getDimensionPixelSize(bottomPadding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int parentWidth = parent.getWidth();

        outRect.left = mLeftPadding;
        outRect.right = mRightPadding;
        outRect.top = mTopPadding;
        // Bottom starts at zero for each item, so only the last item ends up with a bottom inset.
        outRect.bottom = 0;

        int count = parent.getAdapter().getItemCount();
        if (count > 0 && view.getTag() != null) {
            // Views with no tag, or an adapter with no items, never get the bottom inset; a tag
            // that is not an Integer makes the cast throw.
            if ((Integer) view.getTag() == count - 1) {
                outRect.bottom = mBottomPadding;
            }
        }
    }
}

/*
 * Adds spacing around RecyclerView items: the same inset on the left and right, a top inset on
 * every item, and a bottom inset only on the item whose view tag holds the last adapter position.
 * Each nonzero constructor argument goes through Util.getDimensionPixelSize, and zero keeps that
 * inset at zero.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevex.common.util.Util;

public class AlignmentItemDecoration extends RecyclerView.ItemDecoration {
    protected int mLeftPadding = 0;
    protected int mTopBottom = 0;

    public AlignmentItemDecoration() {
    }

    public AlignmentItemDecoration(int leftPadding, int topBottomPadding) {
        mLeftPadding = leftPadding == 0 ? 0 : Util.getDimensionPixelSize(leftPadding);
        mTopBottom = topBottomPadding == 0 ? 0 : Util.getDimensionPixelSize(topBottomPadding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int parentWidth = parent.getWidth();

        outRect.left = mLeftPadding;
        // The right inset reuses the left value, so both sides always match.
        outRect.right = mLeftPadding;
        outRect.top = mTopBottom;
        outRect.bottom = 0;

        int count = parent.getAdapter().getItemCount();
        // The tag must be an Integer holding the item's adapter position, or the cast throws;
        // untagged views and empty adapters never get the bottom inset.
        if (count > 0 && view.getTag() != null) {
            if ((Integer) view.getTag() == count - 1) {
                outRect.bottom = mTopBottom;
            }
        }
    }
}

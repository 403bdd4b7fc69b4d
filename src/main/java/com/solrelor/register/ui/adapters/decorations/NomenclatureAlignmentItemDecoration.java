/*
 * Gives each RecyclerView item equal left and right insets and a top inset. The item tagged with
 * position 0 loses its top inset, and the item tagged with the last position gains a bottom inset,
 * so spacing sits between items and below the end. Each nonzero constructor argument goes through
 * Util.getDimensionPixelSize.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privevex.common.util.Util;

public class NomenclatureAlignmentItemDecoration extends RecyclerView.ItemDecoration {
    protected int mLeftPadding = 0;
    protected int mTopBottom = 0;

    public NomenclatureAlignmentItemDecoration() {
    }

    public NomenclatureAlignmentItemDecoration(int leftPadding, int topBottomPadding) {
        mLeftPadding = leftPadding == 0 ? 0 : Util.getDimensionPixelSize(leftPadding);
        mTopBottom = topBottomPadding == 0 ? 0 : Util.getDimensionPixelSize(topBottomPadding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int parentWidth = parent.getWidth();

        outRect.left = mLeftPadding;
        // The right inset reuses the left value.
        outRect.right = mLeftPadding;
        outRect.top = mTopBottom;
        outRect.bottom = 0;

        int count = parent.getAdapter().getItemCount();
        if (count > 0 && view.getTag() != null) {

            // The tag is cast to int, so it must be an Integer position; e.g. with 4 items, tag 0
            // loses its top inset and tag 3 gains the bottom inset, while a lone item gets both
            // changes.
            int index = (int) view.getTag();

            if (index == 0)
                outRect.top = 0;

            if (index == count - 1)
                outRect.bottom = mTopBottom;
        }
    }
}

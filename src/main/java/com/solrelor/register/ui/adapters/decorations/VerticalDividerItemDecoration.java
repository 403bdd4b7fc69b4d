/*
 * Adds bottom offset space, not a drawn line, below each row except the adapter's last.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given height under every row of a list but the last.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;

    public VerticalDividerItemDecoration(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // E.g. with 5 items, positions 0 to 3 get the height and position 4 gets none; without an
        // adapter no offset is set.
        if (parent.getAdapter() != null && position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = height;
        }
    }
}

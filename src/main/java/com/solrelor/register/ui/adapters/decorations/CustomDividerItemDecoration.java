/*
 * Draws a horizontal divider drawable over a RecyclerView's visible children after they are drawn,
 * along the bottom edge of each chosen child and optionally along the top of the first. The
 * constructors choose the drawable (shape_divider_gray_light by default), the horizontal insets,
 * whether the last child gets a divider, how many leading children to skip, and whether to walk
 * the children in reverse. onDrawOver works out the horizontal span once and passes it to draw or
 * drawTop for each child index.
 */
package com.solrelor.register.ui.adapters.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    private int mPaddingLeft = 0;
    private int mPaddingRight = 0;


    /**
     * When false, the last visible child gets no divider.
     */
    private boolean mDrawUnderLast = true;

    private boolean mDrawAboveFirst = false;
    private boolean mReversedLayout = false;
    /**
     * Number of leading visible child views left without a divider; it counts child indices, not
     * adapter positions.
     */
    private int mHeaderOffset = 0;

    public CustomDividerItemDecoration(Context context, int divider) {
        mDivider = ContextCompat.getDrawable(context, divider);
    }

    public CustomDividerItemDecoration(Context context, int divider, boolean drawUnderLast) {
        mDivider = ContextCompat.getDrawable(context, divider);
        mDrawUnderLast = drawUnderLast;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public CustomDividerItemDecoration(Context context) {
        // Falls back to the gray divider drawable when no resource is given.
        this(context, R.drawable.shape_divider_gray_light);
    }

    public CustomDividerItemDecoration(Context context, int paddingLeft, int paddingRight) {
        this(context);
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    public CustomDividerItemDecoration(Context context, boolean drawUnderLast) {
        this(context);
        mDrawUnderLast = drawUnderLast;
    }

    public CustomDividerItemDecoration(Context context, int padding, boolean drawUnderLast, int headerOffset) {
        this(context);
        // One padding value is applied to both sides.
        mPaddingLeft = mPaddingRight = padding;
        mDrawUnderLast = drawUnderLast;
        mHeaderOffset = headerOffset;
    }

    public CustomDividerItemDecoration(Context context, int padding, boolean drawUnderLast, boolean reversedLayout) {
        this(context);
        mPaddingLeft = mPaddingRight = padding;
        mDrawUnderLast = drawUnderLast;
        mReversedLayout = reversedLayout;
    }

    public CustomDividerItemDecoration(Context context, int paddingLeft, int paddingRight, boolean drawUnderLast) {
        this(context);
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
        mDrawUnderLast = drawUnderLast;
    }

    public void setDrawAboveFirst(boolean drawAboveFirst) {
        mDrawAboveFirst = drawAboveFirst;
    }

    public void setDrawUnderLast(boolean drawUnderLast) {
        this.mDrawUnderLast = drawUnderLast;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal span is the parent's padding plus the extra insets; e.g. width 400, parent
        // padding 8 per side and insets 16 give left 24 and right 376.
        final int left = parent.getPaddingLeft() + mPaddingLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;

        final int childCount = parent.getChildCount();

        // An empty list draws nothing, which also keeps drawTop from reading a missing child 0.
        if (childCount == 0)
            return;

        // Exclusive upper bound for the forward loop; e.g. 5 children with mDrawUnderLast false
        // gives 4, so child 4 gets no divider.
        final int count = mDrawUnderLast ? childCount : childCount - 1;

        if (mDrawAboveFirst) {
            // Index 0 is the first visible child view, which may not be adapter position 0 once
            // the list has scrolled.
            drawTop(c, parent, left, right, 0);
        }

        if (!mReversedLayout) {
            for (int i = mHeaderOffset; i < count; i++) {
                draw(c, parent, left, right, i);
            }
        } else {
            // Runs from the last child down to mHeaderOffset; without mDrawUnderLast the child at
            // mHeaderOffset gets no divider.
            for (int i = childCount - 1; i >= (mDrawUnderLast ? mHeaderOffset : mHeaderOffset + 1); i--) {
                draw(c, parent, left, right, i);
            }
        }
    }

    private void drawTop(Canvas c, RecyclerView parent, int left, int right, int childIndex) {
        final View child = parent.getChildAt(childIndex);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The top divider starts at the child's top edge plus its top margin and extends down by
        // its intrinsic height, so it overlaps the child rather than sitting above it.
        final int top = child.getTop() + params.topMargin;
        final int bottom = top + mDivider.getIntrinsicHeight();
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }

    private void draw(Canvas c, RecyclerView parent, int left, int right, int childIndex) {
        final View child = parent.getChildAt(childIndex);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The divider extends upward by its intrinsic height from the child's bottom plus margin.
        final int bottom = child.getBottom() + params.bottomMargin;
        final int top = bottom - mDivider.getIntrinsicHeight();
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }

}

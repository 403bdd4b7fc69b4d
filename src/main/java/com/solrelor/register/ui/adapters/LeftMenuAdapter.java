/*
 * RecyclerView adapter that shows every LeftMenuItem constant in declaration order, one row each.
 * A row's view type is the code of its LeftMenuItemType, and onCreateViewHolder decodes it to
 * choose the menu, header or divider layout. mSelected is the highlighted position. Both
 * setSelected and a click on a menu row change it and rebind every row; a click also reports the
 * clicked constant to the OnItemClickListener.
 */
package com.solrelor.register.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.LeftMenuItem;
import com.solrelor.register.components.enums.LeftMenuItemType;
import com.privevex.common.util.Util;

/**
 * Adapter for the left side menu
 */
public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.MenuItemViewHolder> {

    protected LayoutInflater inflater;
    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    /**
     * -1 highlights no row, because positions start at 0.
     */
    protected int mSelected = -1;
    protected OnItemClickListener mOnItemClickListener;

    public LeftMenuAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mRecyclerView.setClickable(true);
        this.mContext = this.mRecyclerView.getContext();
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setSelected(int selected) {
        this.mSelected = selected;
        // All rows are rebound so that the old row loses its highlight and the new row gains it.
        this.notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code is turned back into a LeftMenuItemType with getByCode in
        // onCreateViewHolder.
        return getItem(position).getItemType().getCode();
    }

    public LeftMenuItem getItem(int position) {
        // A position outside the enum range gives null instead of throwing.
        return position >= 0 && position < LeftMenuItem.values().length ?
                LeftMenuItem.values()[position] :
                null;
    }

    @Override
    public int getItemCount() {
        return LeftMenuItem.values().length;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeftMenuItemType menuItemType = LeftMenuItemType.getByCode(viewType);
        View view;
        // Any type other than MENU_ITEM or HEADER falls through to the divider layout.
        switch (menuItemType) {
            case MENU_ITEM:
                view = inflater.inflate(R.layout.item_left_side_menu, parent, false);
                break;
            case HEADER:
                view = inflater.inflate(R.layout.item_left_side_menu_header, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_left_side_menu_divider, parent, false);
                break;
        }
        Util.getDimensionPixelSize(R.dimen.height_left_menu_item);
        // Each row fills the list width, and its height comes from its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        holder.setData(getItem(position), position);
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        protected AppCompatTextView mTextView;

        public MenuItemViewHolder(View root) {
            super(root);
            // If the inflated layout has no view with this id, mTextView is null and setData
            // leaves the row unchanged.
            mTextView = (AppCompatTextView) root.findViewById(R.id.item_title);
        }

        public void setData(final LeftMenuItem leftMenuItem, int position) {
            if (mTextView != null) {
                // A title resource of 0 means no title. The text is cleared because holders are
                // reused and could still show another item's title.
                if (leftMenuItem.getTitleRes() != 0) {
                    mTextView.setText(leftMenuItem.getTitleRes());
                } else {
                    mTextView.setText("");
                }
                if (leftMenuItem.getItemType() == LeftMenuItemType.MENU_ITEM) {
                    // Only menu rows get either the selected colour or the selector background;
                    // header and divider backgrounds are left alone.
                    if (mSelected == position) {
                        itemView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_gray_ED));
                    } else {
                        itemView.setBackgroundResource(R.drawable.bg_item_selector);
                    }
                }
                if (leftMenuItem.getIconRes() != 0) {
                    Drawable drawable = ContextCompat.getDrawable(mTextView.getContext(), leftMenuItem.getIconRes());
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    // The icon is cleared explicitly for the same reason as the text, since reused
                    // holders keep their old drawables.
                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                if (leftMenuItem.getItemType() == LeftMenuItemType.MENU_ITEM) {
                    itemView.setClickable(true);
                    itemView.setOnClickListener(view -> {
                        // The position is read from the RecyclerView at click time, not captured
                        // when the row is bound.
                        final int position1 = mRecyclerView.getChildLayoutPosition(itemView);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(leftMenuItem);
                        }
                        mSelected = position1;
                        // The listener runs before mSelected changes, so getSelected called inside
                        // it still returns the previous row.
                        notifyDataSetChanged();
                    });
                }
            }
        }
    }

    public interface OnItemClickListener {

        void onItemClick(LeftMenuItem leftMenuItem);
    }
}

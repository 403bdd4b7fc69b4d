/*
 * Base RecyclerView adapter that keeps its rows in an ArrayList and pairs each list edit with the
 * matching notification: a full refresh for bulk replacing or appending, and item-level inserts,
 * changes and removals for single items. Subclasses still have to create and bind view holders,
 * because the abstract Adapter methods for that are left unimplemented. One selected item is
 * tracked by equality, and setSelected finds its old and new rows through getItemPosition. Most
 * methods tolerate a null list because subclasses can reassign the protected field.
 */
package com.privevex.common.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<ItemType> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected RecyclerView mRecyclerView;
    protected final Context mContext;
    protected LayoutInflater inflater;
    protected List<ItemType> mList;
    protected OnSelectListener<ItemType> onSelectListener;

    protected ItemType selectedItem = null;


    /**
     * The list starts empty rather than null, and the context and inflater are taken from the
     * RecyclerView, so it must be non-null.
     */
    public BaseListAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setClickable(true);
        mContext = mRecyclerView.getContext();
        mList = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnSelectListener(OnSelectListener<ItemType> onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the last index after the copy, so a null or empty input gives -1 and three items
     * give 2.
     */
    public int setData(List<ItemType> items) {
        setList(items);
        notifyDataSetChanged();
        return mList.size() - 1;
    }

    /**
     * When the current list is empty the input is copied in its place; otherwise a non-empty input
     * is appended. Either way every row is refreshed.
     */
    public void addData(List<ItemType> items) {
        addList(items);
        notifyDataSetChanged();
    }

    public void addItemToTop(final ItemType item) {
        if (item == null) return;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(0, item);
        notifyItemInserted(0);
        // Scrolls so the new first row is visible.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Null items and positions at or past the end are ignored.
     */
    public void changeItemInPosition(final int position, final ItemType item) {
        if (item == null) return;
        if ((mList != null) && (mList.size() > position)) {
            mList.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * Appends and returns the index used: with three items already present the new one goes to 3.
     */
    public int addItemToBottom(final ItemType item) {
        if (item == null) return 0;
        int position = 0;
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            position = mList.size();

        }
        mList.add(position, item);
        notifyItemInserted(position);
        return position;
    }

    public void addItemToPosition(final int position, final ItemType item) {
        if (item == null) return;
        if (position < 0) return;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // An index equal to the size is allowed and appends; anything larger is ignored.
        if (position > mList.size()) return;
        mList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes by position alone; the item argument is only checked for null. Valid positions are 0
     * through size - 1.
     */
    public void removeItemFromPosition(final int position, final ItemType item) {
        if (item == null) return;
        if (position < 0) return;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (position > (mList.size() - 1)) return;
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public List<ItemType> getData() {
        // Returns the live list, not a copy, so changes made through it skip the notifications.
        return mList == null ? Collections.emptyList() : mList;
    }

    /**
     * Puts the item at the position without a notification (the row already shows it); positions
     * at or past the end are ignored.
     */
    protected void setItemPosition(int position, ItemType item) {
        if (mList != null && mList.size() > position) {
            mList.set(position, item);
        }
    }

    protected void addList(List<ItemType> set) {
        if (mList == null || mList.isEmpty()) {
            setList(set);
        } else {
            if (set != null && !set.isEmpty()) {
                mList.addAll(set);
            }
        }
    }

    /**
     * Copies the input so later changes to the caller's list don't reach the adapter.
     */
    protected void setList(List<ItemType> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = new ArrayList<>(list);
        }
    }

    public int getItemPosition(final ItemType item) {
        if (item == null) return -1;
        if ((mList == null) || (mList.isEmpty())) return -1;
        // Scans from the end, so when equal duplicates exist the highest index is returned.
        for (int i = mList.size() - 1; i >= 0; i--) {
            final ItemType currentVote = mList.get(i);
            if (currentVote != null && currentVote.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public ItemType getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if ((mList != null) && (!mList.isEmpty()) && (position >= 0) && (position < mList.size())) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setSelected(final ItemType aSelectedItem) {
        if (selectedItem == aSelectedItem) return;
        final ItemType lastItem = selectedItem;
        selectedItem = aSelectedItem;
        // An equal but distinct item replaces the stored one without any row refresh.
        if (lastItem != null && selectedItem != null) {
            if (selectedItem.equals(lastItem)) {
                return;
            }
        }
        int lastSelectedPosition = getItemPosition(lastItem);
        if (lastSelectedPosition >= 0) {
            // The old row is unselected directly if its view is laid out, and it is notified in
            // both cases so it rebinds.
            RecyclerView.ViewHolder lastHolder = mRecyclerView.findViewHolderForAdapterPosition(lastSelectedPosition);
            if (lastHolder == null || lastHolder.itemView == null)
                notifyItemChanged(lastSelectedPosition);
            else {
                View lastItemView = lastHolder.itemView;
                lastItemView.setSelected(false);
                notifyItemChanged(lastSelectedPosition);
            }
        }
        int selectedPosition = getItemPosition(selectedItem);
        if (selectedPosition >= 0) {
            // The new row is marked and notified only if its holder is currently laid out; an
            // off-screen row gets no notification here.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(selectedPosition);
            if (holder != null && holder.itemView != null) {
                View selItemView = holder.itemView;
                selItemView.setSelected(true);
                notifyItemChanged(selectedPosition);
            }
        }
    }

    public ItemType getSelectedItem() {
        return selectedItem;
    }

    public interface OnSelectListener<ItemType> {
        void onSelected(ItemType selectedItem);
    }
}

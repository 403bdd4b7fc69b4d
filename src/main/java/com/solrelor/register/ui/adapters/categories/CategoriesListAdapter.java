/*
 * Shows groups in a RecyclerView, one CategoryItemView per row, with drag-to-reorder and checkbox
 * multi-select. The ticked state is kept as a list of group ids, apart from the data, so each
 * row's checkbox is rebuilt from it on every bind and it stays with its group when rows move. A
 * press on a row's drag handle passes that holder to OnStartDragListener; onItemMove then shifts
 * the data and reports the move to OnGroupsChangedListener. A tap on a row goes to the category
 * click listener, and each checkbox change sends the full current selection to
 * OnSelectedGroupsChangedListener.
 */
package com.solrelor.register.ui.adapters.categories;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.adapters.catalog.ItemTouchHelperAdapter;
import com.solrelor.register.ui.adapters.catalog.OnStartDragListener;
import com.solrelor.register.ui.pages.categories.views.CategoriesListImpl;
import com.solrelor.register.ui.pages.categories.views.CategoryItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoriesListAdapter extends BaseListAdapter<Group> implements ItemTouchHelperAdapter {
    /**
     * Read when a row is tapped, not when it is bound, so setting it after binding still works;
     * null makes taps do nothing.
     */
    private CategoriesListImpl.OnCategoryClickListener onCategoryClickListener;
    /**
     * Receives the holder whose drag handle was pressed; while null, pressing a handle starts no
     * drag.
     */
    private OnStartDragListener onStartDragListener;
    private OnGroupsChangedListener onGroupsChangedListener;
    /**
     * Ids, not positions, so a ticked group stays ticked after it is dragged elsewhere; for
     * example, ticking id 7 at position 0 and moving it to 3 keeps it ticked.
     */
    private List<Long> selectedGroups = new ArrayList<>();
    private OnSelectedGroupsChangedListener onSelectedGroupsChangedListener;

    public CategoriesListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemView holder = new CategoryItemView(getContext());
        holder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new CategoriesListAdapter.CategoryViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoriesListAdapter.CategoryViewHolder) {
            final Group group = getItem(position);
            CategoriesListAdapter.CategoryViewHolder vh = (CategoriesListAdapter.CategoryViewHolder) holder;
            vh.setData(group);

            // Built on each bind so it captures this holder. It returns false so the touch is not
            // consumed, and a drag starts on the press itself rather than after a long press.
            View.OnTouchListener onDragAction = (view, motionEvent) -> {
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    if (onStartDragListener != null) {
                        onStartDragListener.onStartDrag(holder);
                    }
                }
                return false;
            };
            vh.getDragHandle().setOnTouchListener(onDragAction);

            // Rows whose view returns no checkbox skip selection handling entirely.
            if (vh.getCheckbox() != null) {
                // A recycled view may still show the previous group's tick and listener. The old
                // listener is detached before the box is set to this group's selection state.
                vh.getCheckbox().setOnCheckedChangeListener(null);
                vh.getCheckbox().setChecked(selectedGroups.contains(group.getId()));

                // Ticking adds the id and unticking removes that id value rather than an index,
                // after which the whole selection is reported.
                vh.getCheckbox().setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        selectedGroups.add(group.getId());
                    } else {
                        selectedGroups.remove(group.getId());
                    }
                    // The listener gets every ticked group, rebuilt from the data in list order,
                    // not just the one that changed.
                    onSelectedGroupsChangedListener.onSelectionChanged(getSelectedGroups());
                });
            }
        }
    }

    public void setOnCategoryClickListener(CategoriesListImpl.OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    public void setOnGroupsChangedListener(OnGroupsChangedListener listener) {
        this.onGroupsChangedListener = listener;
    }

    public void setOnSelectedGroupsChangedListener(OnSelectedGroupsChangedListener onSelectedGroupsChangedListener) {
        this.onSelectedGroupsChangedListener = onSelectedGroupsChangedListener;
    }

    /**
     * Walks the data in display order and keeps each group whose id is ticked. For example, with
     * data [A(1), B(2), C(3)] and ids [3, 1] it returns [A, C]. Ids whose group is no longer in
     * the data are left out.
     */
    public List<Group> getSelectedGroups() {
        List<Group> selectedGroupList = new ArrayList<>();
        for (Group group : getData()) {
            if (selectedGroups.contains(group.getId())) {
                selectedGroupList.add(group);
            }
        }
        return selectedGroupList;
    }

    /**
     * The rebind unticks every visible box. The selection listener is not called, because binding
     * detaches it before setChecked runs.
     */
    public void clearSelection() {
        selectedGroups.clear();
        notifyDataSetChanged();
    }

    /**
     * Moves one element by successive adjacent swaps, shifting the items in between by one place.
     * For example, moving 1 to 4 in [A,B,C,D,E] swaps (1,2), (2,3) and (3,4), giving [A,C,D,E,B].
     * When the two positions are equal, no swap runs, but the notify call and the reorder callback
     * still do.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        // The data has already changed, so RecyclerView can animate this single move without
        // rebinding the whole list. The listener then gets the same two positions.
        notifyItemMoved(fromPosition, toPosition);
        onGroupsChangedListener.onReorder(fromPosition, toPosition);
    }

    /**
     * Inner, not static, so a tap can read the adapter's current click listener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private CategoryItemView categoryItemView;

        public CategoryViewHolder(CategoryItemView view) {
            super(view);
            this.categoryItemView = view;
        }

        public void setData(Group group) {
            categoryItemView.setData(group);
            categoryItemView.setOnClickListener(view -> {
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onShowCategory(group);
                }
            });

        }

        public ImageView getDragHandle() {
            return categoryItemView.getDragHandle();
        }

        public AppCompatCheckBox getCheckbox() {
            return categoryItemView.getCheckBox();
        }
    }
}

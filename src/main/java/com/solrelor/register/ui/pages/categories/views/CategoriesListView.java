/*
 * A RecyclerView that shows category groups in a vertical list through a CategoriesListAdapter and
 * lets rows be dragged with an ItemTouchHelper. Every constructor ends in init, which creates the
 * adapter, registers this view as the adapter's drag-start listener and attaches the touch helper.
 * The adapter then calls onStartDrag to hand a row to the helper. The other public methods forward
 * data, listeners and selection to the adapter. When no adapter is set they do nothing, return an
 * empty list or report empty.
 */
package com.solrelor.register.ui.pages.categories.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.adapters.catalog.MobileItemTouchHelperCallback;
import com.solrelor.register.ui.adapters.catalog.OnStartDragListener;
import com.solrelor.register.ui.adapters.categories.CategoriesListAdapter;
import com.solrelor.register.ui.adapters.categories.OnGroupsChangedListener;
import com.solrelor.register.ui.adapters.categories.OnSelectedGroupsChangedListener;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListView extends RecyclerView implements OnStartDragListener {
    private ItemTouchHelper touchHelper;
    private CategoriesListAdapter adapter;

    public CategoriesListView(Context context) {
        this(context, null);
    }

    public CategoriesListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoriesListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from init during construction, so an override runs before any subclass field
     * initializers have executed.
     */
    protected CategoriesListAdapter createAdapter() {
        return new CategoriesListAdapter(this);
    }

    public void init(){
        setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = createAdapter();
        adapter.setOnStartDragListener(this);
        setAdapter(adapter);

        // The callback is built on the same adapter that holds the rows. onStartDrag uses
        // touchHelper directly, so the helper has to be attached before any row starts a drag.
        MobileItemTouchHelperCallback callback = new MobileItemTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this);
    }

    public void setData(List<Group> data) {
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setOnCategoryClickListener(CategoriesListImpl.OnCategoryClickListener onCategoryClickListener) {
        if (adapter != null) {
            adapter.setOnCategoryClickListener(onCategoryClickListener);
        }
    }

    public void setOnGroupsChangedListener(OnGroupsChangedListener onGroupsChangedListener) {
        if (adapter != null) {
            adapter.setOnGroupsChangedListener(onGroupsChangedListener);
        }
    }

    public void setOnSelectedGroupsChangedListener(OnSelectedGroupsChangedListener onSelectedGroupsChangedListener) {
        if (adapter != null) {
            adapter.setOnSelectedGroupsChangedListener(onSelectedGroupsChangedListener);
        }
    }

    public List<Group> getSelected() {
        if (adapter != null) {
            return adapter.getSelectedGroups();
        } else {
            // Without an adapter a new empty list is returned instead of null, so callers can
            // iterate the result directly.
            return new ArrayList<>();
        }
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    public boolean isEmpty() {
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public void onStartDrag(ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}

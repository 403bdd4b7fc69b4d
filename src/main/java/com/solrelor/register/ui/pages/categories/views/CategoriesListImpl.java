/*
 * Adapts a CategoriesListView and an empty-message text view to the CategoryListView contract. It
 * shows either the list or a "no saved categories" message, depending on whether the loaded data
 * is empty. Both views are passed in through the nested Builder. Callers register listeners with
 * the setters and then call initListeners, which forwards the listener references held at that
 * moment to the list. Selection queries go straight through to the list view.
 */
package com.solrelor.register.ui.pages.categories.views;

import android.view.View;

import com.solrelor.register.R;
import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.adapters.categories.OnGroupsChangedListener;
import com.solrelor.register.ui.adapters.categories.OnSelectedGroupsChangedListener;
import com.solrelor.register.ui.viewimpl.category.CategoryListView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.List;

public class CategoriesListImpl implements CategoryListView {
    private final CategoriesListView categoriesListView;
    private final CustomFontTextView emptyMessageView;

    private OnCategoryClickListener onClickListener;
    private OnGroupsChangedListener onGroupsChangedListener;
    private OnSelectedGroupsChangedListener onSelectedGroupsChangedListener;

    @Override
    public void showCategoryPage(List<Group> allGroups) {
        // Selection is cleared before the new data is set, so groups picked before the reload do
        // not stay selected.
        categoriesListView.clearSelection();
        categoriesListView.setData(allGroups);

        // Emptiness is read after setData, so it reflects the new item count; a list without an
        // adapter also counts as empty. Exactly one of the two views ends up visible.
        boolean isEmpty = categoriesListView.isEmpty();
        categoriesListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyMessageView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        if (isEmpty) {
            emptyMessageView.setText(R.string.categories_no_saved);
        }
    }

    public interface OnCategoryClickListener {
        void onShowCategory(Group group);
    }

    public void setOnClickListener(OnCategoryClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnGroupsChangedListener(OnGroupsChangedListener onGroupsChangedListener) {
        this.onGroupsChangedListener = onGroupsChangedListener;
    }

    public void setOnSelectedGroupsChangedListener(OnSelectedGroupsChangedListener onSelectedGroupsChangedListener) {
        this.onSelectedGroupsChangedListener = onSelectedGroupsChangedListener;
    }

    /**
     * The click listener is wrapped in a lambda that reads the field on each click, so a later
     * setOnClickListener still takes effect. The two change listeners are passed as they are now,
     * so replacing them needs another initListeners call.
     */
    public void initListeners() {
        // установка слушателей
        categoriesListView.setOnCategoryClickListener(group -> {
            if (onClickListener != null) {
                onClickListener.onShowCategory(group);
            }
        });
        categoriesListView.setOnGroupsChangedListener(onGroupsChangedListener);
        categoriesListView.setOnSelectedGroupsChangedListener(onSelectedGroupsChangedListener);
    }

    public List<Group> getSelected() {
        return categoriesListView.getSelected();
    }

    public CategoriesListImpl(Builder builder) {
        categoriesListView = builder.categoriesListView;
        emptyMessageView = builder.emptyMessageView;
    }

    public static final class Builder {
        private CategoriesListView categoriesListView;
        private CustomFontTextView emptyMessageView;

        public Builder categoriesListView(CategoriesListView val) {
            categoriesListView = val;
            return this;
        }

        public Builder emptyMessageView(CustomFontTextView val) {
            emptyMessageView = val;
            return this;
        }

        public CategoriesListImpl build() {
            return new CategoriesListImpl(this);
        }
    }
}

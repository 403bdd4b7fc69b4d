/*
 * Supplies one CatalogByCategoryFragment page per category group to a ViewPager2, passing each
 * page the shared current-category provider and the favourite-mode flag. The category list is the
 * caller's list object, and updateItems refills it in place, rebuilds the set of group ids and
 * notifies the pager.
 */
package com.solrelor.register.ui.adapters.catalog;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.pages.catalog.CatalogByCategoryFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CategoryPageAdapter extends FragmentStateAdapter {

    private List<Group> categoryList;
    private final CurrentCategoryProvider currentCategoryProvider;
    /**
     * Read only when a page fragment is created; changing it does not by itself notify or recreate
     * existing pages.
     */
    private boolean isFavouriteMode;
    /**
     * Ids of the current groups, rebuilt whenever the list is replaced; containsItem answers from
     * this set.
     */
    private Set<Long> pageIds;

    public CategoryPageAdapter(Fragment fragment, List<Group> categoryList, CurrentCategoryProvider currentCategoryProvider) {
        super(fragment);
        this.categoryList = categoryList;
        updatePageIds();
        this.currentCategoryProvider = currentCategoryProvider;
    }

    private Group getCategory(int position) {
        return categoryList.get(position);
    }

    public void setFavouriteMode(boolean favouriteMode) {
        isFavouriteMode = favouriteMode;
    }

    /**
     * Clears and refills the same list object given to the constructor, then rebuilds the id set
     * before notifying, so containsItem matches the new contents.
     */
    public void updateItems(List<Group> newCategoryList) {
        categoryList.clear();
        categoryList.addAll(newCategoryList);
        updatePageIds();
        notifyDataSetChanged();
    }

    private void updatePageIds() {
        this.pageIds = new HashSet<>();
        for (Group category : categoryList) {
            this.pageIds.add(category.getId());
        }
    }

    @Override
    public Fragment createFragment(int position) {
        return CatalogByCategoryFragment.newInstance(
                getCategory(position),
                currentCategoryProvider,
                isFavouriteMode);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * The item id is the group's hashCode widened to long.
     */
    @Override
    public long getItemId(int position) {
        return categoryList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        return pageIds.contains(itemId);
    }

    public CharSequence getPageTitle(int position) {
        return getCategory(position).getName();
    }
}

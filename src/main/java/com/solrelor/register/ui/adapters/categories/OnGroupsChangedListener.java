/*
 * Told by the categories adapter after a dragged group has moved between two positions.
 */
package com.solrelor.register.ui.adapters.categories;

public interface OnGroupsChangedListener {
    void onReorder(int fromPosition, int toPosition);
}

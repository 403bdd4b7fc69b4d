/*
 * Receives every ticked group, in list order, each time a category checkbox changes.
 */
package com.solrelor.register.ui.adapters.categories;

import com.solrelor.register.dao.Group;

import java.util.List;

public interface OnSelectedGroupsChangedListener {
    void onSelectionChanged(List<Group> selectedGroups);
}

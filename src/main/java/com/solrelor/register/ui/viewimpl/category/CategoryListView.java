/*
 * View contract with a single call that shows a page of Group categories.
 */
package com.solrelor.register.ui.viewimpl.category;

import com.solrelor.register.dao.Group;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface CategoryListView extends BaseView {

    void showCategoryPage(List<Group> groups);
}

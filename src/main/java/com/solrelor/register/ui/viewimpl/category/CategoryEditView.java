/*
 * View contract for editing a category: show its name or a name error, and confirm its deletion or
 * save.
 */
package com.solrelor.register.ui.viewimpl.category;

import com.privevex.common.ui.viewimpl.BaseView;

public interface CategoryEditView extends BaseView {

    void showCategoryName(String name);

    void showCategoryNameError(String error);

    void onCategoryDeleted();

    void onCategorySaved();
}

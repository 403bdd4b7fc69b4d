/*
 * Callbacks a category editor uses to report a deleted or saved category.
 */
package com.solrelor.register.ui.pages.categories;

public interface CategoryEditListener {

    void onCategoryDeleted();

    void onCategoryAdded();
}

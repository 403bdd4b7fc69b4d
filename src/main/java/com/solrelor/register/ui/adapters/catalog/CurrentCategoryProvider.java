/*
 * Gives category pages the id of the category currently selected.
 */
package com.solrelor.register.ui.adapters.catalog;

public interface CurrentCategoryProvider {
    long getCurrentCategoryId();
}

/*
 * Implemented by details that supply a ListPresenter typed to their own value.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;

public interface Selectable<ItemType> {
    ListPresenter<ItemType> getListPresenter();
}

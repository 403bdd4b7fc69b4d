/*
 * View contract that redraws favourites from product ids, refreshes groups and confirms that a
 * favourites draft was saved.
 */
package com.solrelor.register.ui.viewimpl.catalog;

import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface CatalogFavouritesView extends BaseView {

    void updateFavouritesList(List<Long> productIds);

    void updateGroups();

    void onFavouritesDraftSaved();
}

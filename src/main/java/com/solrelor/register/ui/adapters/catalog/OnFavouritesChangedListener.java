/*
 * Receives favourite toggles, favourite reorders and long presses on products.
 */
package com.solrelor.register.ui.adapters.catalog;

import com.solrelor.register.dao.Product;

public interface OnFavouritesChangedListener {
    void onFavClicked(Product product);
    void onReorderFavourites(int oldPosition, int newPosition);
    void onProductLongClick();
}

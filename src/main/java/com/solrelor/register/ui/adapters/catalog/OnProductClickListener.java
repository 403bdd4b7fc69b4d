package com.solrelor.register.ui.adapters.catalog;

import com.solrelor.register.dao.Product;

/**
 * Reports a tapped product with its modifier id and the row's y on the screen.
 */
public interface OnProductClickListener {
    void onProductClick(Product product, long modifierId, int viewY);
}

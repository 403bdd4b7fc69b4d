package com.solrelor.register.ui.adapters.catalog;

import com.solrelor.register.dao.Product;

/**
 * Reports a tapped product with its category id and list position.
 */
public interface OnProductClickListener {
    void onProductClick(Product item, long categoryId, int position);
}

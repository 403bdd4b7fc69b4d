/*
 * Fills the list view with three product types in a fixed order when the view attaches.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.ui.viewimpl.nomenclature.ListView;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeListPresenter extends ListPresenter<ProductType> {

    @Override
    public void attachView(final ListView<ProductType> view) {
        super.attachView(view);
        final List<ProductType> list = new ArrayList<>();
        // The list order is PRODUCT1, SERVICE, SET, so list position 0 is PRODUCT1.
        list.add(ProductType.PRODUCT1);
        list.add(ProductType.SERVICE);
        list.add(ProductType.SET);
        view.showList(list);
    }
}

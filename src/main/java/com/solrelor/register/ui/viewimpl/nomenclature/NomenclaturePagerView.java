/*
 * Contract for a product catalogue screen built from a list of product types, with a sync trigger.
 */
package com.solrelor.register.ui.viewimpl.nomenclature;

import com.solrelor.register.components.enums.ProductType;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface NomenclaturePagerView extends BaseView {

    void init(List<ProductType> groups);

    void startSync();
}

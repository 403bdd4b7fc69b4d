/*
 * Product-type detail holding a ProductType value, with a final ProductTypeListPresenter per
 * instance. TYPE is mandatory, so a null value, the only incomplete case here, makes
 * isCompleteIfMandatory throw NomenclatureDetailIsEmptyException.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;
import com.solrelor.register.ui.presenters.nomenclature.ProductTypeListPresenter;

public class TypeDetail extends NomenclatureDetail<ProductType> implements Selectable<ProductType> {
    private final ProductTypeListPresenter listPresenter = new ProductTypeListPresenter();

    public TypeDetail(ProductType value) {
        super(NomenclatureDetailType.TYPE, value);
    }

    @Override
    protected boolean isComplete() {
        return getValue() != null;
    }

    @Override
    public ListPresenter<ProductType> getListPresenter() {
        return listPresenter;
    }
}

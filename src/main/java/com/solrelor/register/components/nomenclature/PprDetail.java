/*
 * PPR detail whose value is an ItemProperty, complete only when non-null, with a final
 * PprListPresenter created per instance.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.ui.presenters.nomenclature.PprListPresenter;

public class PprDetail extends NomenclatureDetail<ItemProperty> implements Selectable<ItemProperty> {
    private final PprListPresenter listPresenter = new PprListPresenter();

    public PprDetail(ItemProperty value) {
        super(NomenclatureDetailType.PPR, value);
    }

    @Override
    protected boolean isComplete() {
        return getValue() != null;
    }

    /**
     * The covariant return type gives callers the concrete PprListPresenter without a cast, while
     * still satisfying Selectable.
     */
    @Override
    public PprListPresenter getListPresenter() {
        return listPresenter;
    }
}

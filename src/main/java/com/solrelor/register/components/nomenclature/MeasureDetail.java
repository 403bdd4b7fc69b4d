/*
 * Measure detail holding a Measure value. It is complete only when a Measure is set, and it
 * exposes a MeasureListPresenter through Selectable.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.dao.Measure;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;
import com.solrelor.register.ui.presenters.nomenclature.MeasureListPresenter;

public class MeasureDetail extends NomenclatureDetail<Measure> implements Selectable<Measure> {
    private MeasureListPresenter listPresenter = new MeasureListPresenter();

    /**
     * Unlike most details, the caller sets the initial changed flag here instead of taking the
     * default true from NomenclatureDetail.
     */
    public MeasureDetail(Measure measure, boolean isChanged) {
        super(NomenclatureDetailType.MEASURE, measure, isChanged);
    }

    @Override
    protected boolean isComplete() {
        return getValue() != null;
    }

    @Override
    public ListPresenter<Measure> getListPresenter() {
        return listPresenter;
    }
}

/*
 * Category detail whose value is a Group. It always reports complete, even when the group is null,
 * and exposes its own CategoriesListPresenter through Selectable.
 */
package com.solrelor.register.components.nomenclature;

import com.solrelor.register.dao.Group;
import com.solrelor.register.ui.presenters.nomenclature.CategoriesListPresenter;
import com.solrelor.register.ui.presenters.nomenclature.ListPresenter;

public class CategoryDetail extends NomenclatureDetail<Group> implements Selectable<Group> {
    /**
     * One presenter per detail instance, created together with the detail.
     */
    private CategoriesListPresenter presenter = new CategoriesListPresenter();

    public CategoryDetail(Group group) {
        super(NomenclatureDetailType.CATEGORY, group);
    }

    @Override
    protected boolean isComplete() {
        return true;
    }

    @Override
    public ListPresenter<Group> getListPresenter() {
        return presenter;
    }
}

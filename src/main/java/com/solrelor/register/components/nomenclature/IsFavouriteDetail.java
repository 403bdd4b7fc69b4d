/*
 * Boolean favourite-flag detail that always counts as complete, whatever its value, including
 * null.
 */
package com.solrelor.register.components.nomenclature;

public class IsFavouriteDetail extends NomenclatureDetail<Boolean> {

    public IsFavouriteDetail(Boolean value) {
        super(NomenclatureDetailType.IS_FAVOURITE, value);
    }

    @Override
    protected boolean isComplete() {
        return true;
    }

}

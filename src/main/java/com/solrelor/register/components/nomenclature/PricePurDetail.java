/*
 * PRICE_PURCHASE detail with the same rule: a non-negative value counts as complete, a negative
 * one does not, and null fails on unboxing.
 */
package com.solrelor.register.components.nomenclature;

public class PricePurDetail extends NomenclatureDetail<Double> {

    public PricePurDetail(Double value) {
        super(NomenclatureDetailType.PRICE_PURCHASE, value);
    }

    @Override
    protected boolean isComplete() {
        return getValue() >= 0;
    }
}

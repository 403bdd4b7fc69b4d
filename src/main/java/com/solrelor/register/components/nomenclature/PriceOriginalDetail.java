/*
 * PRICE_ORIGINAL detail holding a Double. It is complete when zero or positive, and a null value
 * throws NullPointerException on unboxing.
 */
package com.solrelor.register.components.nomenclature;

public class PriceOriginalDetail extends NomenclatureDetail<Double> {

    public PriceOriginalDetail(Double value) {
        super(NomenclatureDetailType.PRICE_ORIGINAL, value);
    }

    @Override
    protected boolean isComplete() {
        return getValue() >= 0;
    }
}

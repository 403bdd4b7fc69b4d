/*
 * PRICE detail holding a Double. isComplete unboxes it, so 0.0 is complete, -1.0 is not, and null
 * throws NullPointerException.
 */
package com.solrelor.register.components.nomenclature;

public class PriceDetail extends NomenclatureDetail<Double> {
    public PriceDetail(Double price) {
        super(NomenclatureDetailType.PRICE, price);
    }

    @Override
    protected boolean isComplete() {
        return getValue() >= 0;
    }
}

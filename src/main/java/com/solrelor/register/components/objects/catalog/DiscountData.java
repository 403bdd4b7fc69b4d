/*
 * Wraps one long discount; toString renders it in decimal, e.g. 15 becomes "15".
 */
package com.solrelor.register.components.objects.catalog;

public class DiscountData {

    protected long discount;

    public long getDiscount() {
        return discount;
    }

    @Override
    public String toString() {
        return String.valueOf(discount);
    }
}

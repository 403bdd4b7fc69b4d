/*
 * Measure formatter with four fraction digits and no unit name.
 */
package com.solrelor.register.components.formatter;

public class DiscountFormatter extends MeasureFormatter {

    public DiscountFormatter() {
        super(4);
    }

}

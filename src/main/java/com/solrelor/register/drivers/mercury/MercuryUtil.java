/*
 * Converts money amounts between double and long values for the Mercury driver by passing both
 * directions to the injected CurrencyFormatter.
 */
package com.solrelor.register.drivers.mercury;

import com.solrelor.register.components.formatter.CurrencyFormatter;

public class MercuryUtil {

    private final CurrencyFormatter formatter;

    public MercuryUtil(CurrencyFormatter formatter) {
        this.formatter = formatter;
    }

    public long getAmountConverted(double amount) {
        return formatter.convertDoubleToLong(amount);
    }

    public double getAmountFromLong(long amount) {
        return formatter.convertLongToDouble(amount);
    }

}

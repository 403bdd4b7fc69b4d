/*
 * Wraps a transaction or correction line for the MSPOS driver, formatting values with a dot
 * separator and no spaces, and spreading a fractional discount over the unit price.
 */
package com.solrelor.register.drivers.mspos;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.enums.PaymentProperty;

public class MsposPrintableItem extends BasePrintableItem {
    public MsposPrintableItem(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
        super(transaction, currency, paymentProperty);
    }

    public MsposPrintableItem(CorrectionItem correctionItem, Currency currency) {
        super(correctionItem, currency);
    }

    @Override
    public String doubleFormat(double value) {
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }

    public String getQuantityPrintable() {
        return String.valueOf(getCount()).replace(",", ".").replace(" ", "");
    }

    @Override
    public String getValuePrintable(double value) {
        return doubleFormat(value);
    }

    /**
     * discountPercent is a fraction of the line total: price 50, count 2 and 0.1 give (50 * 2) *
     * 0.1 = 10.
     */
    public double getRecalculatedDiscount(double discountPercent) {
        return ((getPrice() * getCount()) * discountPercent);
    }

    /**
     * The discounted line total divided back by the count: with price 50, count 2 and 0.1, (100 -
     * 10) / 2 = 45 per unit.
     */
    public double getRecalculatedPrice(double discountPercent) {
        return ((getPrice() * getCount()) - getRecalculatedDiscount(discountPercent)) / getCount();
    }
}

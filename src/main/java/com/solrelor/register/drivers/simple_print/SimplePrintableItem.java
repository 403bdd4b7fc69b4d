/*
 * Wraps one transaction as a receipt line whose payment property is always FULL. It renders the
 * line's amount with the currency formatter and its VAT text from a string resource.
 */
package com.solrelor.register.drivers.simple_print;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.Util;

public class SimplePrintableItem extends BasePrintableItem {

    public SimplePrintableItem(Transaction transaction, Currency currency) {
        super(transaction, currency, PaymentProperty.FULL);
    }

    public String getAmountPrintable() {
        CurrencyFormatter formatter = getCurrencyFormatter();

        // Discount lines print only the total. Other lines print "count x price = total": for
        // example, count 2 and price 3.5 give the formatted values of 2, 3.5 and 7.0.
        if (isDiscountItem()) {
            return formatter.doubleFormat(getPrice() * getCount());
        }
        return formatter.doubleFormat(getCount()) + " x " + formatter.doubleFormat(getPrice())
                + " = " + formatter.doubleFormat(getPrice() * getCount());
    }

    public String getVatDescription() {
        return Util.getString(R.string.simplyprint_receipt_vat_desc_position, getStnds());
    }
}

/*
 * Formats one transaction line for Sunmi receipts: quantity times price, the line total, and the
 * VAT name and amount. It builds on the base item's values and currency formatter.
 */
package com.solrelor.register.drivers.sunmi;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

public class SunmiPrintableItem extends BasePrintableItem {

    public SunmiPrintableItem(Transaction item, Currency currency, PaymentProperty payment) {
        super(item, currency, payment);
    }

    public String getPriceDescription() {
        CurrencyFormatter formatter = getCurrencyFormatter();
        // For example, count 2 and price 3.5 become the formatted count, then "*", then the
        // formatted price.
        return formatter.doubleFormatForPrint(getCount()) + "*" + formatter.doubleFormatForPrint(getPrice());
    }

    public String getAmountPrintableWithEqual() {
        CurrencyFormatter formatter = getCurrencyFormatter();
        // Discount items use doubleFormat rather than doubleFormatForPrint. Both paths prefix "= "
        // to price times count.
        if (isDiscountItem()) {
            return "= " + formatter.doubleFormat(getPrice() * getCount());
        } else {
            return "= " + formatter.doubleFormatForPrint(getPrice() * getCount());
        }
    }

    public String getVatValuePrintable(PrinterConstants constants) {
        // The VAT name is upper-cased before printing.
        return VatUtil.getName(constants, getStndsWithPaymentProperty()).toUpperCase();
    }

    public String getVatAmountPrintableWithEqual() {
        // Logs every call before formatting.
        AppLogger.log("getVatAmountPrintableWithEqual");
        return "= " + getCurrencyFormatter().doubleFormatForPrint(getStndsAmountWithPaymentProperty(getPrice()));
    }
}

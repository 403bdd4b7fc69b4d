/*
 * Holds one VAT rate and its amount in a given currency and formats them as receipt text: a rate
 * label, and the amount through a CurrencyFormatter built for that currency.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.components.vat.VatUtil;
import com.solrelor.register.dao.Currency;
import com.privevex.common.util.Util;

public class BaseVatItem {

    final double vatValue;
    final double vatAmount;

    final Currency currency;

    final CurrencyFormatter currencyFormatter;

    /**
     * Resolved once at class initialization; the PrinterConstants overload reads its labels from
     * the given constants on every call instead.
     */
    private static final String AMOUNT_VAT = Util.getString(R.string.simplyprint_receipt_amount_vat);
    private static final String AMOUNT_VAT_0 = Util.getString(R.string.simplyprint_receipt_amount_vat_0);

    public BaseVatItem(double value, double amount, Currency currency) {
        this.vatValue = value;
        this.vatAmount = amount;
        this.currency = currency;
        this.currencyFormatter = CurrencyFormatter.createWith(currency);
    }

    /**
     * The zero-rate label is chosen by exact double comparison with RussianVat.PERCENT_0's int
     * value: vatValue 0.0 gets the zero-VAT label, and any other rate gets the general label
     * followed by the rate name.
     */
    public String getValuePrintable() {
        if (vatValue == RussianVat.PERCENT_0.getIntValue()) {
            return AMOUNT_VAT_0 + " " + VatUtil.getName(vatValue);
        }

        return AMOUNT_VAT + " " + VatUtil.getName(vatValue);
    }

    public String getValuePrintable(PrinterConstants constants) {
        if (vatValue == RussianVat.PERCENT_0.getIntValue()) {
            return constants.getAMOUNT_VAT_0() + " " + VatUtil.getName(constants, vatValue);
        }

        return constants.getAMOUNT_VAT() + " " + VatUtil.getName(constants, vatValue);
    }

    public String getAmountPrintable() {
        return currencyFormatter.doubleFormat(vatAmount);
    }

    /**
     * The same formatted amount prefixed with "= ", for receipt lines that show an equals sign.
     */
    public String getAmountPrintableWithEqual() {
        return "= " + currencyFormatter.doubleFormat(vatAmount);
    }

}

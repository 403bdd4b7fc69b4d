/*
 * Enum of the two non-rate VAT markers, undefined (-2) and without VAT (-1). Each has the text
 * form used when VAT values are stored or parsed as strings, plus two name resources chosen by
 * printer-constants type, as in RussianVat.
 */
package com.solrelor.register.components.vat;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.privevex.common.util.Util;

public enum SpecialVat {

    UNDEFINED(-2, "-2",
            R.string.tax_undefined,
            R.string.mspos_tax_undefined
    ),
    WITHOUT_VAT(-1, "-",
            R.string.tax_no,
            R.string.mspos_tax_no
    );

    /**
     * Any int other than -2 or -1 falls back to UNDEFINED, so this lookup cannot tell a real rate
     * apart from an unknown one.
     */
    public static SpecialVat fromValue(int value) {
        SpecialVat specialVat = null;
        for (SpecialVat vat : values()) {
            if (vat.getIntValue() == value) {
                specialVat = vat;
                break;
            }
        }
        return specialVat == null ? UNDEFINED : specialVat;
    }

    private final int intValue;

    public int getIntValue() {
        return intValue;
    }

    /**
     * VatUtil checks for "-" (WITHOUT_VAT) before parsing numbers, while UNDEFINED's "-2" parses
     * to the marker number itself.
     */
    private final String stringValue;

    public String getStringValue() {
        return stringValue;
    }

    private final int name;
    private final int nameRussia;

    public String getName() {
        return Util.getString(name);
    }

    public String getName(PrinterConstants printerConstants) {
        if (printerConstants instanceof TranslatablePrinterConstants) {
            return Util.getString(name);
        } else {
            return Util.getString(nameRussia);
        }
    }

    SpecialVat(int intValue, String stringValue, int name, int nameRussia) {
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.name = name;
        this.nameRussia = nameRussia;
    }
}

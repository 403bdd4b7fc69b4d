/*
 * Enum of VAT rates, each with an integer value and two string resource ids. One resource serves
 * translatable printer constants and the no-argument name; the other serves any other printer
 * constants. Lookups compare a double exactly with each constant's integer, so a fractional value
 * never matches a listed rate.
 */
package com.solrelor.register.components.vat;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.privevex.common.util.Util;

public enum RussianVat {
    /**
     * The negative values repeat the SpecialVat markers, -2 for undefined and -1 for without VAT.
     */
    UNDEFINED(-2,
            R.string.tax_undefined,
            R.string.mspos_tax_undefined
    ),
    WITHOUT_VAT(-1,
            R.string.tax_no,
            R.string.mspos_tax_no
    ),

    PERCENT_0(0,
            R.string.tax_0,
            R.string.mspos_tax_0
    ),
    PERCENT_10(10,
            R.string.tax_10,
            R.string.mspos_tax_10
    ),
    PERCENT_18(18,
            R.string.tax_18,
            R.string.mspos_tax_18
    ),
    //2019 (повышение налога с 18 до 20%)
    PERCENT_20(20,
            R.string.tax_20,
            R.string.mspos_tax_20
    ),
    PERCENT_18_118_or_20_120(120,
            R.string.tax_20_120,
            R.string.mspos_tax_20_120
    ),
    PERCENT_10_110(110,
            R.string.tax_10_110,
            R.string.mspos_tax_10_110
    );

    /**
     * Constants are scanned in declaration order. A value with no match, such as 12.5, gives
     * UNDEFINED rather than null, so callers always get a constant.
     */
    public static RussianVat fromValue(double value) {
        RussianVat russianVat = null;
        for (RussianVat vat : values()) {
            if (vat.getIntValue() == value) {
                russianVat = vat;
                break;
            }
        }
        return russianVat == null ? UNDEFINED : russianVat;
    }

    /**
     * Works like fromValue but skips UNDEFINED, so -2 gives false while -1 (WITHOUT_VAT) gives
     * true.
     */
    public static boolean isRussianVat(double value) {
        for (RussianVat vat : values()) {
            if (vat == UNDEFINED) {
                continue;
            }
            if (vat.getIntValue() == value) {
                return true;
            }
        }
        return false;
    }

    private final int intValue;

    public int getIntValue() {
        return intValue;
    }

    private final int name;
    private final int nameRussia;

    public String getName() {
        return Util.getString(name);
    }

    /**
     * Any PrinterConstants that is not a TranslatablePrinterConstants, including null, gets the
     * nameRussia resource.
     */
    public String getName(PrinterConstants printerConstants) {
        if (printerConstants instanceof TranslatablePrinterConstants) {
            return Util.getString(name);
        } else {
            return Util.getString(nameRussia);
        }
    }

    RussianVat(int intValue, int name, int nameRussia) {
        this.intValue = intValue;
        this.name = name;
        this.nameRussia = nameRussia;
    }

    /**
     * String conversion gives the default-resource name, never the printer-specific one.
     */
    @Override
    public String toString() {
        return getName();
    }
}

/*
 * VAT rate choices shown as spinner items, whose label and numeric rate depend on
 * PrinterUtil.isDateAfter19Year. The two-name constants switch from their 18 labels to their 20
 * labels when that check returns true. The numeric code is the ordinal.
 */
package com.solrelor.register.drivers.correction;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterUtil;
import com.privevex.common.util.Util;

public enum TaxNum implements SpinnerItem {
    _18_or_20(R.string.tax_18, R.string.tax_20),
    _10(R.string.tax_10),
    _18_118_or_20_120(R.string.tax_18_118, R.string.tax_20_120),
    _10_110(R.string.tax_10_110),
    _0(R.string.tax_0),
    _NO(R.string.tax_no);

    private final int nameId;
    /**
     * Label used when isDateAfter19Year is true; the one-argument constructor makes it equal to
     * nameId.
     */
    private final int nameId19;

    TaxNum(int nameId, int nameId19) {
        this.nameId = nameId;
        this.nameId19 = nameId19;
    }

    TaxNum(int nameId) {
        this.nameId = nameId;
        this.nameId19 = nameId;
    }

    public int getCode() {
        return ordinal();
    }

    /**
     * Rate as a whole percentage: both 18/20 constants give 20 or 18 depending on the date check,
     * both 10 constants give 10, and _0 and _NO fall out of the switch to 0.
     */
    public int getIntValue() {
        switch (this) {
            case _18_or_20:
                return PrinterUtil.isDateAfter19Year() ? 20 : 18;
            case _10:
            case _10_110:
                return 10;
            case _18_118_or_20_120:
                return PrinterUtil.isDateAfter19Year() ? 20 : 18;
        }
        return 0;
    }

    public String getName() {
        if (nameId == 0) {
            return "";
        }
        return Util.getString(PrinterUtil.isDateAfter19Year() ? nameId19 : nameId);
    }

    /**
     * Out-of-range codes map to _NO, e.g. 4 gives _0 and 6 gives _NO.
     */
    public static TaxNum getByCode(int code) {
        if (code < 0 || code >= TaxNum.values().length) {
            return _NO;
        }
        return TaxNum.values()[code];
    }

    /**
     * Exact comparisons only: 18.0 gives _18_or_20, 10.0 gives _10 and 0.0 gives _0, while any
     * other value, such as 18.5 or NaN, gives _NO.
     */
    public static TaxNum getByValue(double value) {
        if (Double.compare(value, 18.) == 0) {
            return _18_or_20;
        } else if (Double.compare(value, 10.) == 0) {
            return _10;
        } else if (Double.compare(value, 0.) == 0) {
            return _0;
        }
        return _NO;
    }

    @Override
    public String toString() {
        return getName();
    }
}

/*
 * Maps a numeric rate to a tax constant carrying an integer code and two string resources; a
 * second mapping merges 10 with 110, and 18 and 20 with 118 and 120.
 */
package com.solrelor.register.drivers.atol.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum TaxNum {
    _18_or_20(3, R.string.mspos_tax_18, R.string.mspos_tax_20),
    _10(2, R.string.mspos_tax_10),
    _18_118_or_20_120(6, R.string.mspos_tax_18_118, R.string.mspos_tax_20_120),
    _10_110(5, R.string.mspos_tax_10_110),
    _0(1, R.string.mspos_tax_0),
    _NO(4, R.string.mspos_tax_no);

    private final int code;
    private final int nameId;
    private final int nameId19;

    /**
     * With a single resource, getName and getNameId19 return the same label.
     */
    TaxNum(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
        this.nameId19 = nameId;
    }

    TaxNum(int code, int nameId, int nameId19) {
        this.code = code;
        this.nameId = nameId;
        this.nameId19 = nameId19;
    }

    /**
     * Uses exact double equality, so 18.0 or 20.0 give _18_or_20, while 18.5 or a negative value
     * gives _NO; 110 gives _10_110 and 120 gives _18_118_or_20_120.
     */
    public static TaxNum getTaxNumByStnds(double aStandard) {
        TaxNum result;
        if (aStandard == 0) {
            result = TaxNum._0;
        } else if (aStandard == 10) {
            result = TaxNum._10;
        } else if (aStandard == 18 || aStandard == 20) {
            result = TaxNum._18_or_20;
        } else if (aStandard == 110) {
            result = TaxNum._10_110;
        } else if (aStandard == 118 || aStandard == 120) {
            result = TaxNum._18_118_or_20_120;
        } else {
            result = TaxNum._NO;
        }
        return result;
    }

    /**
     * Unlike getTaxNumByStnds, folds 10 into _10_110, and 18 or 20 into _18_118_or_20_120, so 20
     * gives code 6 here but code 3 there.
     */
    public static TaxNum getTaxNumPrePaymentByStnds(double aStandard) {
        TaxNum result;
        if (aStandard == 0) {
            result = TaxNum._0;
        } else if (aStandard == 10 || aStandard == 110) {
            result = TaxNum._10_110;
        } else if (aStandard == 18 || aStandard == 20 || aStandard == 118 || aStandard == 120) {
            result = TaxNum._18_118_or_20_120;
        } else {
            result = TaxNum._NO;
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return Util.getString(nameId);
    }

    /**
     * Returns the second label, which matches getName for the constants built with one resource.
     */
    public String getNameId19() {
        return Util.getString(nameId19);
    }
}

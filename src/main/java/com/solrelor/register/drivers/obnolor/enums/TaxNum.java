/*
 * Maps the register's VAT codes to display names and converts numeric VAT rates into those codes,
 * with a separate mapping for prepayment. Constants built with two name resources switch to the
 * second once PrinterUtil.isDateAfter19Year returns true, while the others reuse one resource for
 * both. Unknown codes and unmatched rates resolve to _NO.
 */
package com.solrelor.register.drivers.obnolor.enums;

import com.solrelor.register.R;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.drivers.PrinterUtil;
import com.privevex.common.util.Util;

public enum TaxNum {

    _18_or_20(1, R.string.mspos_tax_18, R.string.mspos_tax_20),

    _10(2, R.string.mspos_tax_10),

    _18_118_or_20_120(5, R.string.mspos_tax_18_118, R.string.mspos_tax_20_120),

    _10_110(6, R.string.mspos_tax_10_110),

    /**
     * Codes do not follow declaration order (_0 has 3, _NO has 4), so ordinal() cannot stand in
     * for getCode.
     */
    _0(3, R.string.mspos_tax_0),

    _NO(4, R.string.mspos_tax_no);

    private final int code;

    private final int nameId;

    private final int nameId19;

    TaxNum(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
        this.nameId19 = nameId;
    }

    TaxNum(int code, int nameId1, int nameId2) {
        this.code = code;
        this.nameId = nameId1;
        this.nameId19 = nameId2;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        if (nameId == 0) return "";
        return Util.getString(PrinterUtil.isDateAfter19Year() ? nameId19 : nameId);
    }

    public static TaxNum getByCode(int code) {
        // Any code that matches no constant falls back to _NO instead of throwing.
        for (TaxNum t : values()) {
            if (t.code == code) return t;
        }
        return _NO;
    }

    /**
     * Rates 18 and 20 share one constant, so 20.0 yields _18_or_20 with code 1; any rate
     * RussianVat maps to another case yields _NO.
     */
    public static TaxNum getByValue(double value) {
        switch (RussianVat.fromValue(value)) {
            case PERCENT_0: return _0;
            case PERCENT_10: return _10;
            case PERCENT_18:
            case PERCENT_20:
                return _18_or_20;
            case PERCENT_18_118_or_20_120: return _18_118_or_20_120;
            case PERCENT_10_110: return _10_110;
            default: return _NO;
        }
    }

    /**
     * Prepayment maps plain rates to their fractional constants: 10.0 yields _10_110 (code 6) and
     * 20.0 yields _18_118_or_20_120 (code 5), while 0 stays _0.
     */
    public static TaxNum getByValueForPrepayment(double value) {
        switch (RussianVat.fromValue(value)) {
            case PERCENT_0:
                return _0;
            case PERCENT_10:
            case PERCENT_10_110:
                return _10_110;
            case PERCENT_18:
            case PERCENT_20:
            case PERCENT_18_118_or_20_120:
                return _18_118_or_20_120;
            default:
                return _NO;
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}

/*
 * Tax rate numbers for the device, with codes 0 to 5 equal to the ordinals. getTaxNum takes a rate
 * value plus a payment property: FULL goes through getByValue, which classifies the value with
 * RussianVat.fromValue, while other properties send 18, 20 and 10 to the compound-named constants.
 * getName picks one of two label sets depending on PrinterUtil.isDateAfter19Year().
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.solrelor.register.components.vat.RussianVat;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.Util;

/**
 * Номер налоговой ставки
 */
public enum TaxNum {
    _18_or_20(0, R.string.mspos_tax_18, R.string.mspos_tax_20),
    _10(1, R.string.mspos_tax_10),
    _18_118_or_20_120(2, R.string.mspos_tax_18_118, R.string.mspos_tax_20_120),
    _10_110(3, R.string.mspos_tax_10_110),
    _0(4, R.string.mspos_tax_0),
    _NO(5, R.string.mspos_tax_no);

    private final int code;
    private final int nameId;
    /**
     * Label used when PrinterUtil.isDateAfter19Year() is true. The two-argument constructor copies
     * nameId here, so single-label constants show the same name in both cases.
     */
    private final int nameId19;

    TaxNum(int code, int nameId, int nameId19) {
        this.code = code;
        this.nameId = nameId;
        this.nameId19 = nameId19;
    }

    TaxNum(int code, int nameId) {
        this.code = code;
        this.nameId = nameId;
        this.nameId19 = nameId;
    }

    public int getCode() {
        return code;
    }

    public String getName() {

        if (nameId == 0) return "";

        // For example, _18_or_20 shows mspos_tax_20 when the check is true and mspos_tax_18
        // otherwise.
        int id = PrinterUtil.isDateAfter19Year() ? nameId19 : nameId;
        return Util.getString(id);
    }

    /**
     * Indexing values() by code works only because each declared code equals its ordinal.
     * Out-of-range codes give _NO.
     */
    @NonNull
    public static TaxNum getByCode(int code) {
        if (code >= 0 && code < TaxNum.values().length) {
            return TaxNum.values()[code];
        }
        else {
            return _NO;
        }
    }

    /**
     * PERCENT_18 and PERCENT_20 both map to _18_or_20. WITHOUT_VAT and any unlisted RussianVat
     * value give _NO.
     */
    public static TaxNum getByValue(double value) {
        switch (RussianVat.fromValue(value)) {
            case PERCENT_20:
            case PERCENT_18:
                return _18_or_20;

            case PERCENT_10:
                return _10;

            case PERCENT_18_118_or_20_120:
                return _18_118_or_20_120;

            case PERCENT_10_110:
                return _10_110;

            case PERCENT_0:
                return _0;

            case WITHOUT_VAT:
            default:
                return _NO;
        }
    }

    /**
     * For any property other than FULL, a value equal to the integer value of PERCENT_20 or
     * PERCENT_18 gives _18_118_or_20_120, and one equal to PERCENT_10 gives _10_110. Any other
     * value goes through getByValue as it would for full payment.
     */
    @NonNull
    public static TaxNum getTaxNum(PaymentProperty property, double value) {
        if (property == PaymentProperty.FULL){
            return getByValue(value);
        } else {
            if (value == RussianVat.PERCENT_20.getIntValue() || value == RussianVat.PERCENT_18.getIntValue()) {
                return _18_118_or_20_120;
            } else if (value == RussianVat.PERCENT_10.getIntValue()) {
                return _10_110;
            } else {
                return getByValue(value);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }
}

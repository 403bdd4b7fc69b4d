/*
 * Associates each tax constant with an integer code from 1 to 6 and looks constants up by code.
 */
package com.solrelor.register.drivers.ibox;

public enum TaxNum {
    TAX_VAT_18_20(1),
    TAX_VAT_10(2),
    TAX_VAT_118_120(3),
    TAX_VAT_110(4),
    TAX_VAT_0(5),
    TAX_VAT_NO(6);

    private int code;

    TaxNum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the values in order. An unknown code such as 0 or 7 returns TAX_VAT_NO, never null.
     */
    public static TaxNum getByCode(int code) {
        TaxNum currentTaxNum = null;
        for (TaxNum taxNum : TaxNum.values()) {
            if (taxNum.getCode() == code) {
                currentTaxNum = taxNum;
                break;
            }
        }
        return currentTaxNum == null ? TAX_VAT_NO : currentTaxNum;
    }
}

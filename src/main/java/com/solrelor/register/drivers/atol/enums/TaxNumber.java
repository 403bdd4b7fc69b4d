/*
 * Seven tax numbers for the driver layer, in a fixed declaration order.
 */
package com.solrelor.register.drivers.atol.enums;

public enum TaxNumber {
    TaxVATByDepartment,
    TaxVAT0,
    TaxVAT10,
    TaxVAT18,
    TaxVATNo,
    TaxVAT110,
    TaxVAT118
}

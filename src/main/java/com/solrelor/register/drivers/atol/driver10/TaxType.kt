/*
 * Maps an item's VAT rate (stnds) to an Fptr tax code, with one table for full payment and one for
 * prepayment. registerItem picks the table by payment property and sends the code.
 */
package com.solrelor.register.drivers.atol.driver10

import com.solrelor.register.R

/**
 * Тип налога
 * См. Fptr10
 */
enum class TaxType(val code: Int, val nameId: Int) {
    NO_TAX(6, R.string.tax_no),
    TAX_0(5, R.string.tax_0),
    TAX_10(2, R.string.tax_10),
    TAX_20(7, R.string.tax_20),
    TAX_10_110(4, R.string.tax_10_110),
    TAX_20_120(8, R.string.tax_20_120);

    companion object {

        fun getByStnds(stnds: Int): TaxType =
            when (stnds) {
                0 -> TAX_0
                10 -> TAX_10
                18, 20 -> TAX_20
                110 -> TAX_10_110
                120 -> TAX_20_120
                else -> NO_TAX
            }

        /**
         * For example, stnds 10 gives TAX_10_110 here but TAX_10 in getByStnds. The value 118 is
         * listed only here, and any unlisted rate falls to NO_TAX.
         */
        fun getByStndsForPrepayment(stnds: Int): TaxType =
            when (stnds) {
                0 -> TAX_0
                10, 110 -> TAX_10_110
                18, 20, 118, 120 -> TAX_20_120
                else -> NO_TAX
            }
    }
}

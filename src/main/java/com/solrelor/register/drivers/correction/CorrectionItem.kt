/*
 * One line of a correction receipt, whose method returns the VAT already contained in the gross
 * amount count × price.
 */
package com.solrelor.register.drivers.correction

import com.solrelor.register.components.formatter.CurrencyFormatter
import com.solrelor.register.components.vat.RussianVat
import com.solrelor.register.dao.Measure
import com.solrelor.register.drivers.enums.ItemProperty
import com.solrelor.register.drivers.enums.PaymentProperty

data class CorrectionItem (val name: String,
                           val count: Double,
                           val price: Double,
                           val measure: Measure,
                           val vat: Double,
                           val itemProperty: ItemProperty,
                           val paymentProperty: PaymentProperty){

        fun getIncludeAmountVat(formatter: CurrencyFormatter?): Double{
                var vatApply = 0.0

                // The no-VAT and zero-rate codes contain no tax.
                if(vat == RussianVat.WITHOUT_VAT.getIntValue().toDouble()||vat == RussianVat.PERCENT_0.getIntValue().toDouble()){

                        return 0.0

                }else if(vat == RussianVat.PERCENT_18_118_or_20_120.getIntValue().toDouble()){
                        // 20/120 = 1/6 is the tax share of a gross price at 20 %, for example
                        // 120.0 holds 20.0.
                        vatApply = 0.16666666666666666

                }else if(vat == RussianVat.PERCENT_10_110.getIntValue().toDouble()){
                        // 10/110 = 1/11, so a gross 110.0 holds 10.0.
                        vatApply = 0.09090909090909091

                }else {
                        // Any other value is taken as a percentage: vat 5 gives 5/105, so a gross
                        // 210.0 holds 10.0.
                        vatApply = vat / (100 + vat)
                }

                // Without a formatter, the unrounded product is returned.
                return formatter?.convertDouble(count * price * vatApply) ?: count * price * vatApply
        }
}

/*
 * Wraps a VAT type string and maps integer rates to shared preset instances.
 */
package com.solrelor.register.drivers.atol.driver10.json

// ставка НДС
data class Tax(
    val type: String
) {

    companion object {

        val Tax_No = Tax("none")
        val Tax_0 = Tax("vat0")
        val Tax_10 = Tax("vat10")
        val Tax_110 = Tax("vat110")
        val Tax_20 = Tax("vat20")
        val Tax_120 = Tax("vat120")

        fun getByStnds(stnds: Int) : Tax {
            return when(stnds) {
                0 -> Tax_0
                10 -> Tax_10
                // Both 18 and 20 map to Tax_20, so getByStnds(18) gives type vat20; any unlisted
                // rate, such as 5, falls back to Tax_No.
                18, 20 -> Tax_20
                110 -> Tax_110
                120 -> Tax_120
                else -> Tax_No
            }
        }

    }

}

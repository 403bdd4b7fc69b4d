/*
 * Operation type of a correction, carrying a numeric code, a localized name used as its text, and
 * a fixed correction keyword.
 */
package com.solrelor.register.drivers.correction

import com.solrelor.register.R
import com.privevex.common.util.Util

enum class RecType12(val code: Int, private val nameId: Int) {
    SELL(1, R.string.rec_type_sell_name),
    BUY(2, R.string.rec_type_buy_name),
    SELL_RETURN(3, R.string.rec_type_sell_return_name),
    BUY_RETURN(4, R.string.rec_type_buy_return_name);

    val recName: String
        get() = if (nameId == 0) "" else Util.getString(nameId)

    val atolValue: String
        get() = when (this) {
            SELL -> "sellCorrection"
            BUY -> "buyCorrection"
            SELL_RETURN -> "sellReturnCorrection"
            BUY_RETURN -> "buyReturnCorrection"
        }

    override fun toString(): String {
        return recName
    }

    companion object {
        /**
         * Returns the first constant whose code matches, and falls back to SELL for unknown codes,
         * so 7 gives SELL.
         */
        fun getByCode(code: Int): RecType12 {
            RecType12.values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return SELL
        }
    }
}

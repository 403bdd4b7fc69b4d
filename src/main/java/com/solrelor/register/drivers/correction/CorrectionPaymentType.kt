/*
 * Cash or electronic payment of a correction; toString gives the localized label, and getAtolValue
 * maps every non-cash value to "electronically".
 */
package com.solrelor.register.drivers.correction

import com.solrelor.register.R
import com.privevex.common.util.Util

enum class CorrectionPaymentType(val nameId: Int) : SpinnerItem {
    CASH(R.string.correction_payment_cash),
    ELECTRONIC(R.string.correction_payment_electronic);

    override fun toString(): String {
        return Util.getString(nameId)
    }

    fun getAtolValue(): String{
        if(this == CASH) return "cash"
        else return "electronically"
    }
}

/*
 * Supplies the receipt label texts for the MSPOS printer driver under the PrinterConstants
 * contract. Every label is a getter with no backing field, so each read fetches its string
 * resource again and follows the app's current resources. Most labels share ru_fis_print_common
 * resources with other printer drivers. A set of mspos_ resources holds the texts that belong only
 * to this device.
 */
package com.solrelor.register.drivers.mspos

import com.solrelor.register.R
import com.solrelor.register.drivers.PrinterConstants
import com.privevex.common.util.Util

object MsposConstants : PrinterConstants {
    override val TOTAL_AMOUNT: String
        get() = Util.getString(R.string.ru_fis_print_common_total_amount)
    override val DISCOUNT: String
        get() = Util.getString(R.string.ru_fis_print_common_discount)
    override val FISCAL_SITE: String
        get() = Util.getString(R.string.ru_fis_print_common_fiscal_site)
    override val KKT_SERIAL_NUMBER: String
        get() = Util.getString(R.string.ru_fis_print_common_zn_kkt)
    /**
     * Reads through the unqualified getString rather than Util.getString, as RECEIPT_NUMBER does,
     * so the function this name resolves to in this scope supplies the text.
     */
    override val KT: String
        get() = getString(R.string.ru_fis_print_common_kt)
    override val RNM_KKT: String
        get() = Util.getString(R.string.ru_fis_print_common_rn_kkt)
    /**
     * Device-specific text: editing mspos_fn changes only this driver's label and leaves the
     * shared common resources alone.
     */
    override val FN: String
        get() = Util.getString(R.string.mspos_fn)
    override val RECEIPT_NUMBER: String
        get() = getString(R.string.ru_fis_print_common_check_number)
    override val PAYMENT_PLACE: String
        get() = Util.getString(R.string.mspos_payment_place)
    override val COMPANY_INN: String
        get() = Util.getString(R.string.ru_fis_print_common_tin)
    override val COMPANY_TAXATION: String
        get() = Util.getString(R.string.ru_fis_print_common_taxation)
    override val SHIFT_NUMBER: String
        get() = Util.getString(R.string.mspos_shift)
    override val STAFF_NAME: String
        get() = Util.getString(R.string.mspos_staff)
    override val BUYER: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer)
    override val BUYER_EMAIL: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer_email)
    override val BUYER_TIN: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer_tin)
    override val SENDER_EMAIL: String
        get() = Util.getString(R.string.ru_fis_print_common_sender_email)
    override val PREPAYMENT: String
        get() = Util.getString(R.string.ru_fis_print_common_fiscal_prepayment)
    override val CASH: String
        get() = Util.getString(R.string.ru_fis_print_common_fiscal_cash)
    override val CARDS: String
        get() = Util.getString(R.string.ru_fis_print_common_fiscal_cards)
    override val REFUND: String
        get() = Util.getString(R.string.ru_fis_print_common_refund)
    override val SELL: String
        get() = Util.getString(R.string.ru_fis_print_common_sell)
    override val CHECK_COPY: String
        get() = Util.getString(R.string.mspos_check_copy)
    /**
     * Both receipt headings go through getUppercaseString instead of Util.getString, so their
     * letter case follows that function rather than the stored resource text.
     */
    override val CHECK_TRADE: String
        get() = getUppercaseString(R.string.ru_fis_print_common_check_trade)
    override val CHECK_REGISTERED: String
        get() = getUppercaseString(R.string.ru_fis_print_common_check_registered)
    override val FP: String
        get() = Util.getString(R.string.mspos_fp)
    override val FD: String
        get() = Util.getString(R.string.mspos_fd)
    override val PREPAYMENT_TYPE: String
        get() = Util.getString(R.string.mspos_prepayment_type)
    override val AMOUNT_VAT: String
        get() = Util.getString(R.string.mspos_amount_vat)
    override val AMOUNT_VAT_0: String
        get() = Util.getString(R.string.mspos_amount_vat_0)
    /**
     * These two labels read no resource and are fixed literals, unlike every other getter here, so
     * changing string resources never alters them.
     */
    override val FISCAL_SITE_TITLE: String
        get() = ""
    override val FISCAL_SITE_VALUE: String
        get() = ""
}

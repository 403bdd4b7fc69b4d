/*
 * Supplies the receipt labels that the Sunmi driver prints, as a singleton implementation of
 * PrinterConstants. Each property is a custom getter, so the string resource is looked up again on
 * every access rather than cached at startup. Most labels come from Util.getString. Two of them
 * come through a bare getString call, and two come through getUppercaseString. Several resource
 * ids are shared with other devices' naming prefixes.
 */
package com.solrelor.register.drivers.sunmi

import com.solrelor.register.R
import com.solrelor.register.drivers.PrinterConstants
import com.privevex.common.util.Util

object SunmiConstants : PrinterConstants {

    /**
     * Because this is a get() and not an initializer, each read calls Util.getString again and
     * follows the current resource values.
     */
    override val TOTAL_AMOUNT get() = Util.getString(R.string.ru_fis_print_common_total_amount)
    override val DISCOUNT get() = Util.getString(R.string.ru_fis_print_common_discount)
    override val FISCAL_SITE get() = Util.getString(R.string.ru_fis_print_common_fiscal_site)
    override val KKT_SERIAL_NUMBER get() = Util.getString(R.string.ru_fis_print_common_zn_kkt)
    /**
     * Calls getString without the Util prefix, unlike most neighbours; RECEIPT_NUMBER does the
     * same.
     */
    override val KT get() = getString(R.string.ru_fis_print_common_kt)
    override val RNM_KKT get() = Util.getString(R.string.ru_fis_print_common_rn_kkt)
    override val FN get() = Util.getString(R.string.mspos_fn)
    override val RECEIPT_NUMBER get() = getString(R.string.ru_fis_print_common_check_number)
    override val PAYMENT_PLACE get() = Util.getString(R.string.mspos_payment_place)
    override val COMPANY_INN get() = Util.getString(R.string.ru_fis_print_common_tin)
    override val COMPANY_TAXATION get() = Util.getString(R.string.ru_fis_print_common_taxation)
    override val SHIFT_NUMBER get() = Util.getString(R.string.mspos_shift)
    override val STAFF_NAME get() = Util.getString(R.string.mspos_staff)
    override val BUYER get() = Util.getString(R.string.ru_fis_print_common_buyer)
    override val BUYER_EMAIL get() = Util.getString(R.string.ru_fis_print_common_buyer_email)
    override val BUYER_TIN get() = Util.getString(R.string.ru_fis_print_common_buyer_tin)
    override val SENDER_EMAIL get() = Util.getString(R.string.ru_fis_print_common_sender_email)
    override val PREPAYMENT get() = Util.getString(R.string.ru_fis_print_common_fiscal_prepayment)
    override val CASH get() = Util.getString(R.string.ru_fis_print_common_fiscal_cash)
    override val CARDS get() = Util.getString(R.string.ru_fis_print_common_fiscal_cards)
    override val REFUND get() = Util.getString(R.string.ru_fis_print_common_refund)
    override val SELL get() = Util.getString(R.string.ru_fis_print_common_sell)
    override val CHECK_COPY get() = Util.getString(R.string.mspos_check_copy)
    /**
     * These two headings go through getUppercaseString, so they come back converted to upper case,
     * unlike the other labels.
     */
    override val CHECK_TRADE get() = getUppercaseString(R.string.ru_fis_print_common_check_trade)
    override val CHECK_REGISTERED get() = getUppercaseString(R.string.ru_fis_print_common_check_registered)
    /**
     * The FP and FD labels reuse mercury_ resources, and several others reuse mspos_ ones.
     */
    override val FP get() = Util.getString(R.string.mercury_fp)
    override val FD get() = Util.getString(R.string.mercury_fd)
    override val PREPAYMENT_TYPE get() = Util.getString(R.string.mspos_prepayment_type)
    override val AMOUNT_VAT get() = Util.getString(R.string.mspos_amount_vat)
    override val AMOUNT_VAT_0 get() = Util.getString(R.string.mspos_amount_vat_0)

    override val FISCAL_SITE_TITLE: String
        get() = ""

    override val FISCAL_SITE_VALUE: String
        get() = ""
}

/*
 * Defines receipt labels for fiscal printing as an interface whose properties have default getters
 * that look up Android string resources through Util.getString. Each getter either returns the
 * text as stored, returns it upper-cased by getUppercaseString, or returns an empty string. The
 * getters have no backing fields, so every read performs the lookup again and nothing is cached.
 * Implementers can override single labels and keep the defaults for the rest, as
 * TranslatablePrinterConstants does.
 */
package com.solrelor.register.drivers

import com.solrelor.register.R
import com.privevex.common.util.Util
import java.util.Locale

interface PrinterConstants {

    /**
     * Implementers may override this helper. Labels defined through it follow the override, but
     * labels that call Util.getString directly, such as FISCAL_SITE, BUYER or FP, bypass it.
     */
    fun getString(resId: Int): String {
        return Util.getString(resId)
    }

    /**
     * Upper-casing uses Locale.ROOT, so the result does not depend on the device's default-locale
     * casing rules. It calls Util.getString directly, so overriding getString does not change the
     * labels built here.
     */
    fun getUppercaseString(resId: Int): String {
        return Util.getString(resId).uppercase(Locale.ROOT)
    }

    /**
     * COMMON_AMOUNT keeps the resource's own casing, while TOTAL_AMOUNT and DISCOUNT below are
     * upper-cased.
     */
    val COMMON_AMOUNT: String
        get() = getString(R.string.ru_fis_print_common_amount)

    val PRE_AMOUNT: String
        get() = getString(R.string.ru_fis_print_common_pre_amount)

    val TOTAL_AMOUNT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_total_amount)

    val DISCOUNT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_discount)

    val DISCOUNT_SUM: String
        get() = getUppercaseString(R.string.ru_fis_print_common_total_discount)

    val PRICE_BEFORE_DISCOUNT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_item_price_before_discount)

    /**
     * The plain-case FISCAL_SITE and the upper-cased FISCAL_SITE_TITLE come from different
     * resources, so callers choose which one to print.
     */
    val FISCAL_SITE: String
        get() = Util.getString(R.string.ru_fis_print_common_fiscal_site)

    val FISCAL_SITE_TITLE: String
        get() = getUppercaseString(R.string.ru_fis_print_common_fiscal_site_title)

    val FISCAL_SITE_VALUE: String
        get() = getString(R.string.ru_fis_print_common_fiscal_site_value)

    val KKT_SERIAL_NUMBER: String
        get() = getUppercaseString(R.string.ru_fis_print_common_zn_kkt)

    val KT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_kt)

    val RNM_KKT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_rn_kkt)

    val FN: String
        get() = getUppercaseString(R.string.mspos_fn)

    val RECEIPT_NUMBER: String
        get() = getUppercaseString(R.string.ru_fis_print_common_check_number)

    val COMPANY_NAME: String
        get() = getUppercaseString(R.string.ru_fis_print_common_company_name)

    val COMPANY_ADDRESS: String
        get() = getUppercaseString(R.string.ru_fis_print_common_company_address)

    val COMPANY_ADDRESS_FACT: String
        get() = getUppercaseString(R.string.ru_fis_print_common_actual_company_address)

    /**
     * By default there is no text for this label, so callers get an empty string unless an
     * implementation overrides it. SHIFT_NUMBER and STAFF_NAME below behave the same way.
     */
    val PAYMENT_PLACE: String
        get() = ""

    val COMPANY_INN: String
        get() = getUppercaseString(R.string.ru_fis_print_common_tin)

    val COMPANY_TAXATION: String
        get() = getUppercaseString(R.string.ru_fis_print_common_taxation)

    val SHIFT_NUMBER: String
        get() = ""

    val STAFF_NAME: String
        get() = ""

    /**
     * SHIFT_CHECK_NUMBER and the buyer and sender labels keep their stored casing here.
     * BUYER_PHONE has no override in TranslatablePrinterConstants, so it keeps this behaviour
     * there as well.
     */
    val SHIFT_CHECK_NUMBER: String
        get() = Util.getString(R.string.ru_fis_print_common_check)

    val BUYER: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer)

    val BUYER_EMAIL: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer_email)

    val SENDER_EMAIL: String
        get() = Util.getString(R.string.ru_fis_print_common_sender_email)

    val BUYER_TIN: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer_tin)

    val BUYER_PHONE: String
        get() = Util.getString(R.string.ru_fis_print_common_buyer_phone)

    val DATE_TIME: String
        get() = getString(R.string.ru_fis_print_common_date_time)

    /**
     * The payment-method labels PREPAYMENT, CASH and CARDS default to empty strings.
     */
    val PREPAYMENT: String
        get() = ""

    val CASH: String
        get() = ""

    val CARDS: String
        get() = ""

    /**
     * DEPOSIT and RECEIVED read the same resource and differ only in casing. For a stored text
     * "Received", DEPOSIT yields "RECEIVED" and RECEIVED yields "Received".
     */
    val DEPOSIT: String
        get() = getUppercaseString(R.string.mercury_received)

    val RECEIVED: String
        get() = getString(R.string.mercury_received)

    val RETRIEVE: String
        get() = getString(R.string.mercury_retrieve)

    val CHANGE: String
        get() = getString(R.string.mercury_change)

    val SUBTOTAL: String
        get() = getUppercaseString(R.string.mercury_subtotal_amount)

    val COMMON_TAX: String
        get() = getUppercaseString(R.string.mercury_common_taxation)

    val REFUND: String
        get() = Util.getString(R.string.ru_fis_print_common_refund)

    val SELL: String
        get() = Util.getString(R.string.ru_fis_print_common_sell)

    val CHECK_COPY: String
        get() = getUppercaseString(R.string.mspos_check_copy)

    val CHECK_TRADE: String
        get() = getUppercaseString(R.string.mercury_check_trade)

    val CHECK_REGISTERED: String
        get() = getUppercaseString(R.string.mercury_check_registered)

    val FP: String
        get() = Util.getString(R.string.mercury_fp)

    val FD: String
        get() = Util.getString(R.string.mercury_fd)

    val PREPAYMENT_TYPE: String
        get() = Util.getString(R.string.mspos_prepayment_type)

    val AMOUNT_VAT: String
        get() = Util.getString(R.string.mspos_amount_vat)

    val AMOUNT_VAT_0: String
        get() = Util.getString(R.string.mspos_amount_vat_0)

    val OFD_NAME: String
        get() = getString(R.string.ru_fis_print_ofd_name)

    val OFD_ADDRESS: String
        get() = getString(R.string.ru_fis_print_ofd_address)

    val TAX_NO: String
        get() = getString(R.string.mspos_tax_no)

    /**
     * The tax-rate labels keep their stored casing and go through the overridable getString
     * helper.
     */
    val TAX_0: String
        get() = getString(R.string.mspos_tax_0)

    val TAX_10: String
        get() = getString(R.string.mspos_tax_10)

    val TAX_18: String
        get() = getString(R.string.mspos_tax_18)

    val TAX_20: String
        get() = getString(R.string.mspos_tax_20)

    val TAX_10_110: String
        get() = getString(R.string.mspos_tax_10_110)

    val TAX_20_120: String
        get() = getString(R.string.mspos_tax_20_120)
}

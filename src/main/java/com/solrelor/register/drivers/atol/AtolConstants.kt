/*
 * Supplies the Atol printer driver's receipt captions as a PrinterConstants implementation. Each
 * caption is a property whose getter fetches a string resource every time it is read. A few
 * captions go through getUppercaseString instead of getString. The Atol driver reads values such
 * as RECEIPT_NUMBER from here when it prints labelled receipt lines.
 */
package com.solrelor.register.drivers.atol

import com.solrelor.register.R
import com.solrelor.register.drivers.PrinterConstants

/**
 * As a singleton implementing PrinterConstants, this object can be passed wherever shared printing
 * code expects that interface.
 */
internal object AtolConstants : PrinterConstants {
    /**
     * A custom getter with no backing field means nothing is cached, so every read resolves the
     * resource again.
     */
    override val COMMON_AMOUNT get() = getString(R.string.ru_fis_print_common_amount)
    override val TOTAL_AMOUNT get() = getString(R.string.ru_fis_print_common_total_amount)
    override val DISCOUNT get() = getString(R.string.ru_fis_print_common_discount)

    override val FISCAL_SITE get() = getString(R.string.ru_fis_print_common_fiscal_site)
    override val KKT_SERIAL_NUMBER get() = getString(R.string.ru_fis_print_common_zn_kkt)
    override val KT get() = getString(R.string.ru_fis_print_common_kt)
    override val RNM_KKT get() = getString(R.string.ru_fis_print_common_rn_kkt)
    /**
     * FN, COMPANY_NAME, SHIFT_NUMBER and several others take resources from the atol_ set, while
     * their neighbours use the shared ru_fis_print_common_ strings.
     */
    override val FN get() = getString(R.string.atol_fn)

    override val RECEIPT_NUMBER get() = getString(R.string.ru_fis_print_common_check_number)

    override val COMPANY_NAME get() = getString(R.string.atol_user)
    override val COMPANY_ADDRESS_FACT get() = getString(R.string.atol_address)
    override val PAYMENT_PLACE get() = getString(R.string.atol_payment_place)
    override val COMPANY_INN get() = getString(R.string.ru_fis_print_common_tin)
    override val COMPANY_TAXATION get() = getString(R.string.ru_fis_print_common_taxation)
    override val SHIFT_NUMBER get() = getString(R.string.atol_shift_number)
    override val STAFF_NAME get() = getString(R.string.atol_cashier)
    override val SHIFT_CHECK_NUMBER get() = getString(R.string.ru_fis_print_common_check)

    override val BUYER get() = getString(R.string.ru_fis_print_common_buyer)
    override val BUYER_EMAIL get() = getString(R.string.ru_fis_print_common_buyer_email)
    override val BUYER_TIN get() = getString(R.string.ru_fis_print_common_buyer_tin)
    override val SENDER_EMAIL get() = getString(R.string.ru_fis_print_common_sender_email)

    override val DATE_TIME get() = getString(R.string.ru_fis_print_common_date_time)

    override val PREPAYMENT get() = getString(R.string.ru_fis_print_common_fiscal_prepayment)
    override val CASH get() = getString(R.string.ru_fis_print_common_fiscal_cash)
    override val CARDS get() = getString(R.string.ru_fis_print_common_fiscal_cards)
    /**
     * From here on DEPOSIT, CHANGE, SUBTOTAL, COMMON_TAX, CHECK_TRADE and CHECK_REGISTERED are
     * read through getUppercaseString; the rest use getString.
     */
    override val DEPOSIT get() = getUppercaseString(R.string.atol_deposite)

    override val CHANGE get() = getUppercaseString(R.string.ru_fis_print_common_change)
    override val SUBTOTAL get() = getUppercaseString(R.string.mercury_subtotal_amount)
    override val COMMON_TAX get() = getUppercaseString(R.string.mercury_common_taxation)
    override val REFUND get() = getString(R.string.ru_fis_print_common_refund)
    override val SELL get() = getString(R.string.ru_fis_print_common_sell)

    override val CHECK_COPY get() = getString(R.string.atol_receipt_copy)
    override val CHECK_TRADE get() = getUppercaseString(R.string.ru_fis_print_common_check_trade)
    override val CHECK_REGISTERED get() = getUppercaseString(R.string.ru_fis_print_common_check_registered)

    override val FP get() = getString(R.string.atol_fp)
    override val FD get() = getString(R.string.atol_fd)

    override val PREPAYMENT_TYPE get() = getString(R.string.atol_prepayment_type)

    override val AMOUNT_VAT get() = getString(R.string.atol_amount_vat)
    override val AMOUNT_VAT_0 get() = getString(R.string.atol_amount_vat)
}

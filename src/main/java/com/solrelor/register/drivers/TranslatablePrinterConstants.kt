/*
 * Supplies a single shared set of receipt labels that replaces most PrinterConstants defaults with
 * lookups of differently named string resources. Each override still resolves through getString,
 * getUppercaseString or Util.getString on every read. The labels that the interface leaves empty
 * (payment place, shift number, staff, prepayment, cash, cards) all get real text here.
 * PRE_AMOUNT, DISCOUNT_SUM, PRICE_BEFORE_DISCOUNT, FISCAL_SITE, KT and BUYER_PHONE are not
 * overridden, so they keep the interface's resources and casing.
 */
package com.solrelor.register.drivers

import com.solrelor.register.R
import com.privevex.common.util.Util

/**
 * Declared as a Kotlin object, so all callers share one instance. It does not override getString
 * or getUppercaseString, so those keep the interface's behaviour.
 */
object TranslatablePrinterConstants : PrinterConstants {
    /**
     * This label is upper-cased here, while the interface default keeps COMMON_AMOUNT in its
     * stored casing.
     */
    override val COMMON_AMOUNT: String
        get() = getUppercaseString(R.string.print_atol_tag_common_amount)

    override val TOTAL_AMOUNT: String
        get() = getUppercaseString(R.string.total_amount)

    /**
     * DISCOUNT now reads a total-discount resource, while DISCOUNT_SUM is inherited and still uses
     * the interface's own total-discount resource.
     */
    override val DISCOUNT: String
        get() = getUppercaseString(R.string.total_discount)

    override val FISCAL_SITE_TITLE: String
        get() = getUppercaseString(R.string.common_fiscal_site_title)

    override val FISCAL_SITE_VALUE: String
        get() = getString(R.string.common_fiscal_site_value)

    override val KKT_SERIAL_NUMBER: String
        get() = getUppercaseString(R.string.print_fiscal_tag_kkt_serial_number)

    override val RNM_KKT: String
        get() = getUppercaseString(R.string.print_fiscal_tag_kkt_registration_number)

    override val FN: String
        get() = getUppercaseString(R.string.print_fiscal_tag_fiscal_storage_number)

    override val RECEIPT_NUMBER: String
        get() = getUppercaseString(R.string.print_atol_tag_check_number)

    override val COMPANY_NAME: String
        get() = getUppercaseString(R.string.simplyprint_receipt_company_name)

    override val COMPANY_ADDRESS: String
        get() = getUppercaseString(R.string.simplyprint_receipt_company_address)

    override val COMPANY_ADDRESS_FACT: String
        get() = getUppercaseString(R.string.simplyprint_receipt_actual_company_address)

    /**
     * This override replaces the interface's empty default with real text. SHIFT_NUMBER and
     * STAFF_NAME below do the same.
     */
    override val PAYMENT_PLACE: String
        get() = getUppercaseString(R.string.simplyprint_receipt_payment_place)

    override val COMPANY_INN: String
        get() = getUppercaseString(R.string.simplyprint_receipt_company_vat_number)

    override val COMPANY_TAXATION: String
        get() = getUppercaseString(R.string.simplyprint_receipt_taxation)

    override val SHIFT_NUMBER: String
        get() = getUppercaseString(R.string.print_fiscal_tag_shift_number)

    override val STAFF_NAME: String
        get() = getUppercaseString(R.string.simplyprint_receipt_staff)

    /**
     * This label is upper-cased here, unlike the interface default, which calls Util.getString
     * without changing case.
     */
    override val SHIFT_CHECK_NUMBER: String
        get() = getUppercaseString(R.string.print_fiscal_tag_shift_check_number)

    /**
     * The buyer and sender labels are upper-cased in this object, while the interface returns them
     * in stored casing. The inherited BUYER_PHONE is not changed, so it stays in stored casing
     * next to them.
     */
    override val BUYER: String
        get() = getUppercaseString(R.string.print_common_buyer)

    override val BUYER_EMAIL: String
        get() = getUppercaseString(R.string.simplyprint_receipt_buyer_email)

    override val SENDER_EMAIL: String
        get() = getUppercaseString(R.string.print_common_sender_email)

    override val BUYER_TIN: String
        get() = getUppercaseString(R.string.print_common_buyer_tin)

    override val DATE_TIME: String
        get() = getString(R.string.date_time)

    /**
     * These three payment labels are empty in the interface, so printing them through this object
     * is the only way they show text.
     */
    override val PREPAYMENT: String
        get() = getUppercaseString(R.string.simplyprint_prepayment)

    override val CASH: String
        get() = getUppercaseString(R.string.simplyprint_receipt_cash)

    override val CARDS: String
        get() = getUppercaseString(R.string.simplyprint_receipt_cards)

    override val DEPOSIT: String
        get() = getUppercaseString(R.string.deposit)

    /**
     * RECEIVED and RETRIEVE call Util.getString directly and keep their stored casing, while
     * DEPOSIT and CHANGE around them are upper-cased.
     */
    override val RECEIVED: String
        get() = Util.getString(R.string.common_received)

    override val RETRIEVE: String
        get() = Util.getString(R.string.common_retrieve)

    override val CHANGE: String
        get() = getUppercaseString(R.string.change)

    override val SUBTOTAL: String
        get() = getUppercaseString(R.string.subtotal_amount)

    override val COMMON_TAX: String
        get() = getUppercaseString(R.string.common_taxation_amount)

    override val REFUND: String
        get() = Util.getString(R.string.print_common_refund)

    override val SELL: String
        get() = Util.getString(R.string.print_common_sell)

    override val CHECK_COPY: String
        get() = getUppercaseString(R.string.print_common_check_copy)

    override val CHECK_TRADE: String
        get() = getUppercaseString(R.string.print_common_check_trade)

    override val CHECK_REGISTERED: String
        get() = getUppercaseString(R.string.print_common_check_registered)

    /**
     * FP and FD are upper-cased here, whereas the interface returns its resources for them
     * unchanged.
     */
    override val FP: String
        get() = getUppercaseString(R.string.print_fiscal_tag_fiscal_attribute)

    override val FD: String
        get() = getUppercaseString(R.string.print_fiscal_tag_fiscal_document)

    override val PREPAYMENT_TYPE: String
        get() = getString(R.string.print_common_prepayment_type)

    override val AMOUNT_VAT: String
        get() = getString(R.string.print_common_amount_vat)

    override val AMOUNT_VAT_0: String
        get() = getString(R.string.print_common_amount_vat_0)

    override val OFD_NAME: String
        get() = getString(R.string.ofd_check_header)

    override val OFD_ADDRESS: String
        get() = getString(R.string.ofd_address_check_header)

    /**
     * The tax-rate labels keep their stored casing, as in the interface, and differ only in the
     * resources they read.
     */
    override val TAX_NO: String
        get() = getString(R.string.tax_no)

    override val TAX_0: String
        get() = getString(R.string.tax_0)

    override val TAX_10: String
        get() = getString(R.string.tax_10)

    override val TAX_18: String
        get() = getString(R.string.tax_18)

    override val TAX_20: String
        get() = getString(R.string.tax_20)

    override val TAX_10_110: String
        get() = getString(R.string.tax_10_110)

    override val TAX_20_120: String
        get() = getString(R.string.tax_20_120)
}

/*
 * Supplies the receipt label texts for the Mercury driver by implementing PrinterConstants with
 * getters that look up string resources on every access instead of storing the results. Each label
 * is produced by one of three routes: the unqualified getString helper, the getUppercaseString
 * helper, or a direct Util.getString call. Several labels reuse ru_fis_print_common_ or mspos_
 * resources, while payment and receipt-status labels read mercury_ resources. Changing a resource
 * key or the helper a getter uses changes the printed text for that label.
 */
package com.solrelor.register.drivers.mercury

import com.solrelor.register.R
import com.solrelor.register.drivers.PrinterConstants
import com.privevex.common.util.Util

object MercuryConstants : PrinterConstants {
  /**
   * COMMON_AMOUNT goes through getString while TOTAL_AMOUNT and DISCOUNT go through
   * getUppercaseString, so swapping helpers alters how the text is produced.
   */
  override val COMMON_AMOUNT: String
    get() = getString(R.string.ru_fis_print_common_amount)
  override val TOTAL_AMOUNT: String
    get() = getUppercaseString(R.string.ru_fis_print_common_total_amount)
  override val DISCOUNT: String
    get() = getUppercaseString(R.string.ru_fis_print_common_discount)
  override val FISCAL_SITE_TITLE: String
    get() = getUppercaseString(R.string.ru_fis_print_common_fiscal_site_title)
  override val FISCAL_SITE_VALUE: String
    get() = getString(R.string.ru_fis_print_common_fiscal_site_value)
  override val KKT_SERIAL_NUMBER: String
    get() = getUppercaseString(R.string.ru_fis_print_common_zn_kkt)
  override val KT: String
    get() = getUppercaseString(R.string.ru_fis_print_common_kt)
  override val RNM_KKT: String
    get() = getUppercaseString(R.string.ru_fis_print_common_rn_kkt)
  override val FN: String
    get() = getUppercaseString(R.string.mspos_fn)
  override val RECEIPT_NUMBER: String
    get() = getUppercaseString(R.string.ru_fis_print_common_check_number)
  override val COMPANY_NAME: String
    get() = getUppercaseString(R.string.ru_fis_print_common_company_name)
  override val COMPANY_ADDRESS: String
    get() = getUppercaseString(R.string.ru_fis_print_common_company_address)
  override val COMPANY_ADDRESS_FACT: String
    get() = getUppercaseString(R.string.ru_fis_print_common_actual_company_address)
  override val PAYMENT_PLACE: String
    get() = getUppercaseString(R.string.mspos_payment_place)
  override val COMPANY_INN: String
    get() = getUppercaseString(R.string.ru_fis_print_common_tin)
  override val COMPANY_TAXATION: String
    get() = getUppercaseString(R.string.ru_fis_print_common_taxation)
  override val SHIFT_NUMBER: String
    get() = getUppercaseString(R.string.mspos_shift)
  override val STAFF_NAME: String
    get() = getUppercaseString(R.string.mspos_staff)
  /**
   * SHIFT_CHECK_NUMBER through BUYER_TIN call Util.getString directly instead of either local
   * helper used for the labels above.
   */
  override val SHIFT_CHECK_NUMBER: String
    get() = Util.getString(R.string.ru_fis_print_common_check)
  override val BUYER: String
    get() = Util.getString(R.string.ru_fis_print_common_buyer)
  override val BUYER_EMAIL: String
    get() = Util.getString(R.string.ru_fis_print_common_buyer_email)
  override val SENDER_EMAIL: String
    get() = Util.getString(R.string.ru_fis_print_common_sender_email)
  override val BUYER_TIN: String
    get() = Util.getString(R.string.ru_fis_print_common_buyer_tin)
  override val DATE_TIME: String
    get() = getString(R.string.ru_fis_print_common_date_time)
  /**
   * PREPAYMENT through COMMON_TAX read mercury_ resources rather than the shared
   * ru_fis_print_common_ keys.
   */
  override val PREPAYMENT: String
    get() = getString(R.string.mercury_prepayment)
  override val CASH: String
    get() = getString(R.string.mercury_cash)
  override val CARDS: String
    get() = getString(R.string.mercury_cards)
  /**
   * DEPOSIT and RECEIVED share the mercury_received resource, with DEPOSIT passed through
   * getUppercaseString and RECEIVED through getString, so editing that resource changes both
   * labels.
   */
  override val DEPOSIT: String
    get() = getUppercaseString(R.string.mercury_received)
  override val RECEIVED: String
    get() = getString(R.string.mercury_received)
  override val RETRIEVE: String
    get() = getString(R.string.mercury_retrieve)
  override val CHANGE: String
    get() = getString(R.string.mercury_change)
  override val SUBTOTAL: String
    get() = getUppercaseString(R.string.mercury_subtotal_amount)
  override val COMMON_TAX: String
    get() = getUppercaseString(R.string.mercury_common_taxation)
  /**
   * REFUND and SELL return the shared resource text from Util.getString without either local
   * helper.
   */
  override val REFUND: String
    get() = Util.getString(R.string.ru_fis_print_common_refund)
  override val SELL: String
    get() = Util.getString(R.string.ru_fis_print_common_sell)
  override val CHECK_COPY: String
    get() = getUppercaseString(R.string.mspos_check_copy)
  override val CHECK_TRADE: String
    get() = getUppercaseString(R.string.mercury_check_trade)
  override val CHECK_REGISTERED: String
    get() = getUppercaseString(R.string.mercury_check_registered)
  /**
   * FP, FD and the remaining labels below also bypass both local helpers and return the
   * Util.getString result as it is.
   */
  override val FP: String
    get() = Util.getString(R.string.mercury_fp)
  override val FD: String
    get() = Util.getString(R.string.mercury_fd)
  override val PREPAYMENT_TYPE: String
    get() = Util.getString(R.string.mspos_prepayment_type)
  override val AMOUNT_VAT: String
    get() = Util.getString(R.string.mspos_amount_vat)
  override val AMOUNT_VAT_0: String
    get() = Util.getString(R.string.mspos_amount_vat_0)
}

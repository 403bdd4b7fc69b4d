/*
 * Enumerates nineteen item properties with codes 1 to 19, each tied to a generic and a
 * Russia-specific string resource, and offers them as spinner items. Display text comes from the
 * generic resource through stringName and toString, while getName chooses between the two
 * resources by PrinterConstants type. getCodeForFFD12 collapses every property into one of four
 * codes based on excise status and marking data, and atol10Value collapses them into two strings.
 * getByCode turns any unknown code into PRODUCT.
 */
package com.solrelor.register.drivers.enums

import com.solrelor.register.R
import com.solrelor.register.drivers.PrinterConstants
import com.solrelor.register.drivers.TranslatablePrinterConstants
import com.solrelor.register.drivers.correction.SpinnerItem
import com.privevex.common.util.Util

/**
 * ПРИЗНАК ПРЕДМЕТА РАСЧЕТА
 * 1	Товар
 * 2	Подакцизный товар
 * 3	Работа
 * 4	Услуга
 * 5	Ставка в азартной игре
 * 6	Выигрыш в азартной игре
 * 7	Лотерейный билет
 * 8	Выигрыш в лотерею
 * 9	Предоставление РИД (результат интеллектуальной деятельности)
 * 10	Платеж
 * 11	Агентское вознаграждение
 * 12	Составной предмет расчета
 * 13	Иной предмет расчета
 * 14    СОЗДАНИЕ/ПЕРЕДАЧА ИМУЩЕСТВЕННОГО ПРАВА
 * 15    Внереализационный доход
 * 16    Страховые взносы
 * 17    Торговый сбор
 * 18    Курортный сбор
 * 19    Залог
 */
enum class ItemProperty(
        val code: Int,
        private val nameId: Int,
        private val nameIdRussia: Int) : SpinnerItem {

    /**
     * Codes must stay unique because getByCode returns the first entry whose code matches; a
     * resource id of 0 would make the matching name empty instead of causing a lookup.
     */
    PRODUCT(1, R.string.print_item_property_product, R.string.ru_fis_print_common_item_property_product_1),
    EXCISE_PRODUCT(2, R.string.print_item_property_excise, R.string.ru_fis_print_common_item_property_excise_2),
    JOB(3, R.string.print_item_property_job_3, R.string.ru_fis_print_common_item_property_job_3),
    SERVICE(4, R.string.print_item_property_service, R.string.ru_fis_print_common_item_property_service_4),
    RATE_OF_THE_GAME(5, R.string.print_item_property_rate_game_5, R.string.ru_fis_print_common_item_property_rate_game_5),
    WINNING_THE_GAME(6, R.string.print_item_property_winning_game_6, R.string.ru_fis_print_common_item_property_winning_game_6),
    LOTTERY_TICKET(7, R.string.print_item_property_lottery_ticket_7, R.string.ru_fis_print_common_item_property_lottery_ticket_7),
    WINNING_LOTTERY(8, R.string.print_item_property_winning_lottery_8, R.string.ru_fis_print_common_item_property_winning_lottery_8),
    PROVIDING_REED(9, R.string.print_item_property_PROVIDING_REED_9, R.string.ru_fis_print_common_item_property_PROVIDING_REED_9),
    PAYMENT(10, R.string.print_item_property_payment_10, R.string.ru_fis_print_common_item_property_payment_10),
    AGENT_COMMISSION(11, R.string.print_item_property_agent_comission_11, R.string.ru_fis_print_common_item_property_agent_comission_11),
    COMPOSITION(12, R.string.print_item_property_composition_12, R.string.ru_fis_print_common_item_property_composition_12),
    OTHER(13, R.string.print_item_property_other_13, R.string.ru_fis_print_common_item_property_other_13),
    PROPERTY_LAW(14, R.string.print_item_property_property_low_14, R.string.ru_fis_print_common_item_property_property_low_14),
    NON_SALES_INCOME(15, R.string.print_item_property_non_sales_income_15, R.string.ru_fis_print_common_item_property_non_sales_income_15),
    INSURANCE_CONTRIBUTIONS(16, R.string.print_item_property_insurance_contributions_16, R.string.ru_fis_print_common_item_property_insurance_contributions_16),
    TRADE_FEE(17, R.string.print_item_property_trade_fee_17, R.string.ru_fis_print_common_item_property_trade_fee_17),
    RESORT_FEE(18, R.string.print_item_property_resort_fee_18, R.string.ru_fis_print_common_item_property_resort_fee_18),
    PLEDGE(19, R.string.print_item_property_pladge_19, R.string.ru_fis_print_common_item_property_pladge_19);

    val stringCode: String
        get() = code.toString()

    /**
     * Always uses the generic nameId regardless of printer, and an id of 0 gives an empty string
     * without calling Util.getString.
     */
    val stringName: String
        get() = if (nameId == 0) "" else Util.getString(nameId)

    /**
     * Only PRODUCT maps to "commodity"; every other property, including EXCISE_PRODUCT and
     * SERVICE, maps to "else".
     */
    val atol10Value: String
        get() = when (this) {
            PRODUCT -> "commodity"
            else -> "else"
        }

    /**
     * Printing or concatenating an entry yields its localized generic name rather than the
     * constant name such as PRODUCT.
     */
    override fun toString(): String {
        return stringName
    }

    /**
     * Returns one of four codes: EXCISE_PRODUCT gives 31 with marking data and 30 without, while
     * every other property gives 33 or 32, so SERVICE with marking data yields 33 and PRODUCT
     * without it yields 32.
     */
    fun getCodeForFFD12(hasMarkingData: Boolean): Int {
        return if (this == EXCISE_PRODUCT) {
            if (hasMarkingData) {
                31
            } else {
                30
            }
        } else {
            if (hasMarkingData) {
                33
            } else {
                32
            }
        }
    }

    /**
     * A TranslatablePrinterConstants instance gets the generic nameId text, and any other
     * PrinterConstants gets the nameIdRussia text; in both cases a zero id gives an empty string.
     */
    fun getName(printerConstants: PrinterConstants): String {
        val name: String
        if (printerConstants is TranslatablePrinterConstants) {
            name = if (nameId == 0) "" else Util.getString(nameId)
        } else {
            name = if (nameIdRussia == 0) "" else Util.getString(nameIdRussia)
        }
        return name
    }

    companion object {

        /**
         * Unknown or out-of-range codes, such as 0 or 20, resolve to PRODUCT rather than failing.
         */
        @JvmStatic
        fun getByCode(code: Int): ItemProperty {
            return values().find { it.code == code } ?: PRODUCT
        }

        /**
         * Builds a fresh list of every entry in declaration order, PRODUCT first and PLEDGE last,
         * on each access.
         */
        @JvmStatic
        val selectableList: List<ItemProperty>
            get() = listOf(*values())
    }
}

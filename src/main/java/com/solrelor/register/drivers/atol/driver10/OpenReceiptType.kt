package com.solrelor.register.drivers.atol.driver10

/**
 * Тип чека
 * См. Fptr10
 */
enum class OpenReceiptType(val code: Int) {
    /** Чек прихода */
    SELL(1),
    /** Чек возврата прихода */
    RETURN_SELL(2),
    /** Чек коррекции */
    SELL_CORRECTION(7),
    /** Чек коррекции покупки */
    BUY_CORRECTION(9)
}

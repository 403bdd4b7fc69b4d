package com.solrelor.register.drivers.atol.driver10

/**
 * Режим переноса текста
 *
 * @property code Код режима переноса текста
 */
enum class TextWrap(val code: Int) {
    /**
     * Codes are fixed values; reordering entries must not change them.
     */
    NONE(0), WORDS(1), CHARS(2)
}

package com.solrelor.register.drivers.atol.driver10

/**
 * Выравнивание текста
 *
 * @property code код режима выравнивания текста
 */
enum class TextAlignment(val code: Int) {
    /**
     * Codes currently equal ordinals; read code, since reordering entries changes ordinals.
     */
    LEFT(0), CENTER(1), RIGHT(2)
}

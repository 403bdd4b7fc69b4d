/*
 * Pairs each mark validation outcome, positive, neutral or negative, with its bracketed symbol
 * text.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

enum class ValidationStatus(val symbol: String) {
    VALIDATION_POSITIVE("[M+]"),  // Позитивный
    VALIDATION_NEUTRAL("[M]"),   // Нейтральный
    VALIDATION_NEGATIVE("[M-]")  // Негативный
}

/*
 * Describes a correction command with taxation type, correction type, base date and number,
 * operator and payments. Its type has no default, so callers must supply it.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

import com.solrelor.register.drivers.atol.driver10.json.Operator
import com.solrelor.register.drivers.atol.driver10.json.Payment

data class CorrectionCommand(
    val type: String,
    val taxationType: String,
    val correctionType: String,
    val correctionBaseDate: String,
    val correctionBaseNumber: String,
    val operator: Operator,
    val payments: List<Payment>
)

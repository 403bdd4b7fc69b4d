/*
 * Describes a correction command with the same fields as CorrectionCommand plus a list of items.
 * Its type has no default, so every caller must supply it.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

import com.solrelor.register.drivers.atol.driver10.json.Item
import com.solrelor.register.drivers.atol.driver10.json.Operator
import com.solrelor.register.drivers.atol.driver10.json.Payment

data class Correction12Command(
    val type: String,
    val taxationType: String,
    val correctionType: String,
    val correctionBaseDate: String,
    val correctionBaseNumber: String,
    val operator: Operator,
    val payments: List<Payment>,
    val items: List<Item>
)

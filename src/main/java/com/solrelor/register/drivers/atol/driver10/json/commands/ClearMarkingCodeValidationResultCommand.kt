/*
 * Describes a command with no parameters whose only field, type, defaults to
 * clearMarkingCodeValidationResult.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class ClearMarkingCodeValidationResultCommand(
    val type: String = "clearMarkingCodeValidationResult"
)

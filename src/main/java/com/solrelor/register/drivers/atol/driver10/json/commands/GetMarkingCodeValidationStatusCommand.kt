/*
 * Describes a command with no parameters whose only field, type, defaults to
 * getMarkingCodeValidationStatus.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class GetMarkingCodeValidationStatusCommand(
    val type: String = "getMarkingCodeValidationStatus"
)

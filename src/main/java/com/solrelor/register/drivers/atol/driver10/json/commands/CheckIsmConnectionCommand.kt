/*
 * Describes a command with no parameters whose only field, type, defaults to pingIsm.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class CheckIsmConnectionCommand(
    val type: String = "pingIsm"
)

/*
 * Describes a command whose type defaults to addMarksToBuffer and which carries a list of Params.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class AddMarksToBufferCommand(
    val type: String = "addMarksToBuffer",
    val params: List<Params>
)

/*
 * Describes a driver error that carries only an integer code.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class DriverError(
    val code: Int
)

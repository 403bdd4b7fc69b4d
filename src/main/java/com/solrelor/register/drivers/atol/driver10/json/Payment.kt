/*
 * Immutable payment holding a type string and a Double sum.
 */
package com.solrelor.register.drivers.atol.driver10.json

data class Payment(
    val type: String,
    val sum: Double
)

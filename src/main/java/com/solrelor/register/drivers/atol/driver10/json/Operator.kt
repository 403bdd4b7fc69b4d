/*
 * Immutable pair of operator name and vatin strings, compared by value.
 */
package com.solrelor.register.drivers.atol.driver10.json

data class Operator(
    val name: String,
    val vatin: String
)

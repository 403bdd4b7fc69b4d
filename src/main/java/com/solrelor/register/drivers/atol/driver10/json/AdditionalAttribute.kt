/*
 * Immutable item carrying one string value, passing the tag additionalAttribute to Item.
 */
package com.solrelor.register.drivers.atol.driver10.json

data class AdditionalAttribute(
    val value: String
) : Item("additionalAttribute")

/*
 * Mutable holder for kktRegistrationNumber, user, address and paymentPlace, all as strings.
 */
package com.solrelor.register.drivers.atol.driver10.dto

data class RegistrationInfo(
    var kktRegistrationNumber: String,
    var user: String,
    var address: String,
    var paymentPlace: String
)

/*
 * Offline check outcome: whether the fm check ran, its result, and an error reason.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class OfflineValidation(
    val fmCheck: Boolean,
    val fmCheckErrorReason: String,
    val fmCheckResult: Boolean
)

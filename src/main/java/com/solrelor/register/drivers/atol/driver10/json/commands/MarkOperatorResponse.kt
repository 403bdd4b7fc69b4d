/*
 * Two flags from the mark operator: the item check status and the response status.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class MarkOperatorResponse(
    val itemCheckStatus: Boolean,
    val responseStatus: Boolean
)

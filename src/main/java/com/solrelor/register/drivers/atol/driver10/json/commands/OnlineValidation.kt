/*
 * Bundles online check data: the item-check flags, the mark operator response, and three strings
 * for type, status and result.
 */
package com.solrelor.register.drivers.atol.driver10.json.commands

data class OnlineValidation(
    val imcType: String,
    val itemInfoCheckResult: ItemInfoCheckResult,
    val markOperatorItemStatus: String,
    val markOperatorResponse: MarkOperatorResponse,
    val markOperatorResponseResult: String
)

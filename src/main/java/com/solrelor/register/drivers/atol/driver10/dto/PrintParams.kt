/*
 * Mutable holder for a single integer lineCapacity value, changeable after construction.
 */
package com.solrelor.register.drivers.atol.driver10.dto

data class PrintParams(
     var lineCapacity: Int
)

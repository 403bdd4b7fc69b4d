/*
 * Mutable holder for one integer FFD version, changeable after construction.
 */
package com.solrelor.register.drivers.atol.driver10.dto

data class FfdVersions(
    var ffdVersion: Int
)

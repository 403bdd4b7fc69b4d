/*
 * Mutable holder for OFD name, tin, host and port, all stored as strings.
 */
package com.solrelor.register.drivers.atol.driver10.dto

data class OfdParams(
     var name: String,
     var tin: String,
     var host: String,
     var port: String
)

/*
 * Mutable holder for a single model name string, changeable after construction.
 */
package com.solrelor.register.drivers.atol.driver10.dto

data class ModelInfo(
     var modelName: String
)

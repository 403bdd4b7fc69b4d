package com.solrelor.register.drivers.atol.driver10

/**
 * No format or length check is made on inn12 here.
 */
data class OperatorData(
    // Имя оператора для печати в чеке
    val name: String,
    // ИНН оператора
    val inn12: String
)

package com.solrelor.register.drivers.atol.driver10.json.commands

/**
 * One entry per marking code to check. imcModeProcessing is 0 unless the caller sets it.
 */
data class Params(
    val imcType: String,        // Тип кода, Обязательный
    val imc: String,            // Код маркировки товара, Обязательный
    val itemEstimatedStatus: Int, // Состояние товара согласно классификатору МДЛП, Обязательный
    val itemQuantity: Double,   // Количество предмета расчета, Обязательный
    val itemUnits: Int,         // Мера количества предмета расчета, Обязательный
    val imcModeProcessing: Int = 0 // Режим обработки кода маркировки, Опциональный
)

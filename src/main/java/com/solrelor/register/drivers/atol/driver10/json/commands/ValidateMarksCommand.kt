package com.solrelor.register.drivers.atol.driver10.json.commands

/**
 * type and timeout have defaults, so a caller normally supplies only params, one per code.
 */
data class ValidateMarksCommand(
    val type: String = "validateMarks",   // Обязательное значение: validateMarks
    val timeout: Int = 60000,             // Время ожидания от ККТ, Опциональное
    val params: List<Params>                // Параметры запроса, Обязательное
)

package com.solrelor.register.drivers.atol.driver10.json.commands

/**
 * Every field is declared non-null, so each result must be present whenever this response is
 * built.
 */
data class ValidateMarksResponse(
    val driverError: DriverError,             // Ошибка драйвера
    val itemInfoCheckResult: ItemInfoCheckResult, // Результат проверки состояния товара
    val offlineValidation: OfflineValidation,     // Результат автономной проверки
    val onlineValidation: OnlineValidation,       // Результат онлайн проверки
    val sentImcRequest: Boolean               // Признак отправки запроса на проверку кода маркировки
)

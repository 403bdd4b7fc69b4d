/*
 * Holds the fields of one marking-code check and renders them as multi-line diagnostic text.
 * toString joins readable descriptions of the local status, local error code and recognised code
 * type with the raw server and acceptance codes. The server error code is also decoded through
 * ValidateMarksWrapper.getItemInfoCheckResult.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers

data class ValidateResult(
    val localCheckStatus: Int,
    val localErrorCode: Int,
    val symbolicType: Int,
    val serverErrorCode: Int,
    val serverCheckStatus: Int,
    val serverTLVData: ByteArray?,
    val acceptErrorCode: Int
) {

    companion object {
        /**
         * Every numeric field is zero and serverTLVData is null.
         */
        fun createEmpty(): ValidateResult = ValidateResult(0, 0, 0, 0, 0, null, 0)
    }

    override fun toString(): String {
        return "Cтатус локальной проверки = $localCheckStatus\n${localCheckStatusDescription()}" +
                "\nРезультат локальной проверки = ${localErrorCodeDescription()}\n${symbolicTypeDescription()}" +
                "\nserverErrorCode = $serverErrorCode \nserverCheckStatus = $serverCheckStatus " +
                "\nacceptErrorCode = $acceptErrorCode" +
                "\nРезультат онлайн проверки = ${ValidateMarksWrapper.getItemInfoCheckResult(serverErrorCode)}"

    }

    private fun localCheckStatusDescription(): String {
        // Only 0 and 1 have descriptions; any other value produces the unknown-status text.
        return when (this.localCheckStatus){
            0 -> "$localCheckStatus Код маркировки не может быть проверен фискальным накопителем с использованием ключа проверки КП"
            1 -> "$localCheckStatus Код маркировки проверен фискальным накопителем с \nиспользованием ключа проверки КП"
            else -> " $localCheckStatus Неизвестный статус"
        }
    }

    private fun localErrorCodeDescription(): String {
        // The error code is described only when localCheckStatus is 0. With status 1, any code,
        // even 0, produces the unknown-error text.
        return if(localCheckStatus == 0){
            when(this.localErrorCode){
                0 ->"0 : КМ проверен в ФН"
                1 -> "1 : КМ данного типа не подлежит проверки в ФН"
                2 -> "2: ФН не содержит ключ проверки кода проверки этого КМ"
                3 -> "3: Проверка невозможна, так как отсутствуют идентификаторы применения GS1 91 и / или 92 или их формат неверный."
                4 -> "4: Проверка КМ в ФН невозможна по иной причине "
                else -> "$localErrorCode : Неизестная ошибка"
            }
        } else {
            "$localErrorCode : Неизестная ошибка (localCheckStatus != 0) "
        }
    }

    private fun symbolicTypeDescription(): String {
        // Types 0 to 5 get a label with their enum-style name; any other value prints the raw
        // number followed by the unknown-code text.
        return "Распознанный тип КМ " + when(this.symbolicType){
            0 -> "0 (imcUnrecognized) Тип кода маркировки не идентифицирован (кодмаркировки отсутствует, не может быть прочитан илиможет быть прочитан, но не может быть распознан)"
            1 -> "1 (imcShort) Короткий код маркировки"
            2 -> "2 (imcFmVerifyCode88) Код маркировки со значением кода проверки длиной 88 символов, подлежащим проверке в ФН"
            3 ->"3 (imcVerifyCode44) Код маркировки со значением кода проверки длиной 44 символа, не подлежащим проверке в ФН"
            4 -> "4 (imcFmVerifyCode44) Код маркировки со значением кода проверки длиной 44 символа, подлежащим проверке в ФН"
            5 -> "5 (imcVerifyCode4) Код маркировки со значением кода проверки длиной 4 \nсимвола, не подлежащим проверке в ФН"
            else -> "$symbolicType Неизвестный код"
        }
    }
}

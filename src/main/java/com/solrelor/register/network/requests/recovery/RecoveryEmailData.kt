package com.solrelor.register.network.requests.recovery

import com.privevex.common.util.Util
import java.util.Locale

/**
 * Данные для восстановления пароля через email
 *
 * @param email Email
 * @param locale Локаль приложения
 */
data class RecoveryEmailData(
        val email: String,
        val locale: Locale = Util.getApplicationContext().resources.configuration.locale,
        val config_id: Int = 4
)

package com.solrelor.register.network.requests.recovery

import com.privevex.common.util.Util
import java.util.Locale

/**
 * Данные для смены пароля
 *
 * @param email Email
 * @param password Новый пароль
 * @param locale Локаль приложения
 */
data class RecoveryPasswordData(
        val email: String,
        val password: String,
        val locale: Locale = Util.getApplicationContext().resources.configuration.locale,
        val config_id: Int = 4
)

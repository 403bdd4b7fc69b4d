/*
 * Receives either the connected CashboxCoreService or a Throwable describing a service error.
 */
package com.solrelor.register.drivers.mercury

import ru.telrotor.cashbox.sdk.CashboxCoreService

interface MercuryServiceListener {
    fun onServiceConnected(coreService: CashboxCoreService)

    fun onServiceError(throwable: Throwable)
}

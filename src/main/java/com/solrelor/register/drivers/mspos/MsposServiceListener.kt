package com.solrelor.register.drivers.mspos

import com.multisoft.drivers.fiscalcore.IFiscalCore

/**
 * Callback for the outcome of binding the fiscal core service.
 */
interface MsposServiceListener {
    /**
     * On successful service bind
     *
     */
    fun onServiceConnected(coreService: IFiscalCore)


    /**
     * On failed service bind
     *
     */
    fun onServiceError(throwable: Throwable)
}

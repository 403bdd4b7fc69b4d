/*
 * Callback pair receiving either the connected AidlPrinter service or a throwable reporting a
 * service error.
 */
package com.solrelor.register.drivers.dralero

import com.dralero.smartpos.aidl.printer.AidlPrinter

interface DraleroServiceListener {
    fun onServiceConnected(coreService: AidlPrinter)
    fun onServiceError(throwable: Throwable)
}

/*
 * Callback contract for connecting to the Sunmi printer's AIDL service.
 */
package com.solrelor.register.drivers.sunmi

import woyou.aidlservice.jiuiv5.IWoyouService

interface SunmiServiceListener {
    fun onServiceConnected(coreService: IWoyouService)
    fun onServiceError(throwable: Throwable)
}

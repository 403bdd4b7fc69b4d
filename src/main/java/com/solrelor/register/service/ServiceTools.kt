/*
 * Reports whether a service whose class name exactly equals the given class's name is among the
 * services that ActivityManager lists as running, and logs any running service whose name contains
 * "PrinterService" along the way.
 */
package com.solrelor.register.service

import android.app.ActivityManager
import android.content.Context
import com.privevex.common.util.AppLogger

object ServiceTools {

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        AppLogger.logService("serviceClass.canonicalName = ${serviceClass.canonicalName} ")
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for as many entries as the system will return; the loop stops at the
        // first exact match.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (service.service.className.contains("PrinterService")) {
                AppLogger.logService("Service: ${service.service.className} ${service.service.packageName}")
            }
            if (service.service.className == serviceClass.name) {
                AppLogger.logService("true serviceClass.canonicalName = ${serviceClass.canonicalName} ")
                return true
            }
        }
        return false
    }

}

/*
 * Holds a device log message whose nullable level defaults to 2.
 */
package com.solrelor.register.components.objects.other

data class DeviceLogTO(
        val logLevel: Int? = 2,
        var body: String?
)

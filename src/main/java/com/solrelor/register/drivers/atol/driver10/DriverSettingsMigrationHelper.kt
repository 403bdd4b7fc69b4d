package com.solrelor.register.drivers.atol.driver10

import com.atol.drivers.fptr.settings.DeviceSettings
import com.google.gson.Gson

/**
 * Класс вспомогательного типа, предназначенный для миграции хранения настроек драйвера
 */
class DriverSettingsMigrationHelper {

    /**
     * Перевод хранения настроек на формат JSON
     *
     * @param deviceSettingsXml старый формат хранения нстроек драйвера в формате XML
     *
     * @return настройки драйвера в формате JSON
     */
    fun migrate(deviceSettingsXml: String): String {
        val settings = DeviceSettings()
        settings.fromXML(deviceSettingsXml)
        // Only Port and MACAddress carry over; every other setting in the XML is dropped from the
        // JSON result.
        val newSettings: MutableMap<String, String> = HashMap()
        newSettings["Port"] = settings.get("Port")
        newSettings["MACAddress"] = settings.get("MACAddress")
        // The result is a flat JSON object of string values.
        return Gson().toJson(newSettings)
    }
}

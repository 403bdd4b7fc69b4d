package com.solrelor.register.drivers.atol.driver10

/**
 * Параметры устройства
 *
 * @property code код параметра, значение которого требуется получить
 */
enum class DeviceParams(val code: Int) {
    /**
     * Codes are fixed values; keep each one unchanged when reordering entries.
     */
    AUTO_PAYOUT(4),
    OFD_ADDRESS(273),
    OFD_PORT(274),
    OFD_DNS(275),
    PRIORITIZE_QUALITY_OVER_SPEED(286),
    STOP_OFD_SEND_ON_OPEN_RECEIPT(350)
}

package com.solrelor.register.drivers.atol.driver10

const val SETTING_USB_DEVICE_PATH_AUTO = "auto"

const val SETTING_INTEGRAL_DEVICE_PATH_DEFAULT = "/dev/ttyMT1"

/**
 * Baud rate is kept as text, not a number.
 */
const val SETTING_INTEGRAL_BAUDRATE_DEFAULT = "115200"

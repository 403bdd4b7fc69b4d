/*
 * Font sizes paired with driver values; printText sends intValue only for non-DEFAULT.
 */
package com.solrelor.register.drivers.atol.driver10

enum class FontSize(val intValue: Int) {
    DEFAULT(1), MEDIUM(0), LARGE(2)
}

/*
 * Resolves a fiscal data format version from either its display string or a numeric code, where 1
 * to 4 map to 1.0, 1.05, 1.1 and 1.2; any other input yields UNKNOWN.
 */
package com.solrelor.register.drivers.enums

enum class FiscalDataFormatVersion constructor(val stringValue: String) {
    UNKNOWN("Unknown"),
    V_1_0("1.0"),
    V_1_0_5("1.05"),
    V_1_1("1.1"),
    V_1_2("1.2");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "1.05" finds V_1_0_5 but "1.5" or " 1.05"
         * returns UNKNOWN.
         */
        fun getByString(stringValue: String): FiscalDataFormatVersion {
            for (value in values()) {
                if (stringValue == value.stringValue) {
                    return value
                }
            }
            return UNKNOWN
        }

        fun getByCode(codeValue: Int): FiscalDataFormatVersion {
            return when (codeValue) {
                1 -> V_1_0
                2 -> V_1_0_5
                3 -> V_1_1
                4 -> V_1_2
                else -> UNKNOWN
            }
        }
    }
}

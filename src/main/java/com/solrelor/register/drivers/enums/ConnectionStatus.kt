/*
 * Maps integer connection codes to statuses; any unmatched code falls back to SUCCESS, not ERROR.
 */
package com.solrelor.register.drivers.enums

enum class ConnectionStatus(val code: Int) {
    CONNECTION(-1),
    SUCCESS(0),
    ERROR(1);

    companion object {

        @JvmStatic
        fun getByCode(code: Int): ConnectionStatus {
            return values().find { it.code == code } ?: SUCCESS
        }
    }
}

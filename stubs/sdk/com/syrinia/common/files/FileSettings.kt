// Stands in for the Syrinia SDK's FileSettings (the SDK is not served): who may read a card file.
package com.syrinia.common.files

enum class FileSettings(val code: Int) {
    Public(1), Private(0);

    companion object {
        fun byCode(code: Int): FileSettings? = values().find { it.code == code }
    }
}

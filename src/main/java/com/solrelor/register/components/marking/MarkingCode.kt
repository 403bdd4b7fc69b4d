/*
 * Removes every GS group-separator character (0x1D) from a marking code string.
 */
package com.solrelor.register.components.marking

object MarkingCode {

    val GS: String = 0x1D.toChar().toString()
    fun trim(markingCode: String): String {
        return markingCode.replace(GS, "")
    }
}

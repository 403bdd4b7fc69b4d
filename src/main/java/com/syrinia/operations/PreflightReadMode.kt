/*
 * Three fixed read modes as singleton objects; toString yields the simple name, such as
 * "FullCardRead".
 */
package com.syrinia.operations

sealed class PreflightReadMode {
    object None : PreflightReadMode()

    object ReadCardOnly : PreflightReadMode()

    object FullCardRead : PreflightReadMode()

    override fun toString(): String {
        return javaClass.simpleName
    }
}

/*
 * Callback that reports either a finished initialization or the Throwable that stopped it.
 */
package com.solrelor.register.drivers

interface OnInitListener {

    fun onInitComplete()

    fun onInitError(throwable: Throwable)

}

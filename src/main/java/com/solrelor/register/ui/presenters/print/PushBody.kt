/*
 * A data class carrying one Long timestamp and compared by that value.
 */
package com.solrelor.register.ui.presenters.print

data class PushBody(val timestamp: Long)

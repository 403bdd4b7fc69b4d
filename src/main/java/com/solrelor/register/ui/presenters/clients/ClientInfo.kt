package com.solrelor.register.ui.presenters.clients

/**
 * One row of a client's card: what it is and its text.
 */
data class ClientInfoKt(val type: ClientInfoTypeKt, val value: String)

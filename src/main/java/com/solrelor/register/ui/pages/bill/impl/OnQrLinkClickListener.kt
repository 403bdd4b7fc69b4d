/*
 * Callbacks for sharing, copying or sending a QR payment link, checking its status, or closing.
 */
package com.solrelor.register.ui.pages.bill.impl

interface OnQrLinkClickListener {
    fun shareLink(url: String?)
    fun copyLink(url: String?)
    fun checkStatus()
    fun sendLink(link: String?, subject: String?, text: String?)
    fun close()
}

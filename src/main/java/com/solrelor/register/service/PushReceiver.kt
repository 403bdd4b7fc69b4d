/*
 * Handles broadcasts carrying a title and a message, and when the presenter recognizes them as
 * announcing new fiscal jobs, asks it to load operations and send them to printing. The message
 * comes from the "message" extra, else "body", else an empty string. Loading starts at the earlier
 * of the message's timestamp and the presenter's external last timestamp, so it never starts later
 * than the external one.
 */
package com.solrelor.register.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solrelor.register.dao.Document
import com.solrelor.register.ui.presenters.print.RemoteOperationPresenter
import com.solrelor.register.ui.viewimpl.print.RemoteOperationView
import com.privevex.common.util.AppLogger

class PushReceiver : BroadcastReceiver(), RemoteOperationView {

    val operationPresenter = RemoteOperationPresenter()

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_BODY = "body"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            AppLogger.log("intent == null")
            return
        }

        val title = intent.getStringExtra(ARG_TITLE) ?: ""
        val messageFromClass = intent.getStringExtra(ARG_MESSAGE)
        val message = messageFromClass ?: (intent.getStringExtra(ARG_BODY) ?: "")

        AppLogger.log("onReceive title = $title , message = $message")

        if (operationPresenter.isNewFiscalJobsMessage(title, message)) {
            // The view is attached only once a matching message arrives; printDocument is empty,
            // so any document the presenter passes back is dropped here.
            operationPresenter.attachView(this)

            val messageTimestamp = operationPresenter.getTimestamp(message)
            val externalTimestamp = operationPresenter.getExternalLastTimestamp()
            AppLogger.log("onReceive timestamp = $messageTimestamp")
            AppLogger.log("onReceive externalTimestamp = $externalTimestamp")
            // With a null context nothing is loaded, even though the view is already attached.
            context?.let {
                operationPresenter.loadOperationsAndSendToPrinting(
                    context = context,
                    timestamp = minOf(messageTimestamp, externalTimestamp)
                )
            }
        }
    }

    override fun printDocument(document: Document) {}

}

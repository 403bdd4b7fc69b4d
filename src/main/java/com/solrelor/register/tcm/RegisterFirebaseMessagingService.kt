/*
 * Receives Firebase Cloud Messaging callbacks for the register. On a new push token, it sends the
 * token to the server through PushTokenPresenter, but only once the store is activated. On an
 * incoming message, it logs the notification and data payloads. If RemoteOperationPresenter
 * recognises the message as a new-fiscal-jobs message, the service attaches itself as that
 * presenter's view and asks it to load operations from a timestamp.
 */
package com.solrelor.register.tcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solrelor.register.components.enums.PushProvider
import com.solrelor.register.components.storages.AccountStorage
import com.solrelor.register.dao.Document
import com.solrelor.register.ui.presenters.PushTokenPresenter
import com.solrelor.register.ui.presenters.print.RemoteOperationPresenter
import com.solrelor.register.ui.viewimpl.print.RemoteOperationView
import com.privevex.common.ui.viewimpl.BaseView
import com.privevex.common.util.AppLogger

class RegisterFirebaseMessagingService : FirebaseMessagingService(), RemoteOperationView {

    /**
     * Each service instance creates its own presenters, so presenter state lasts only as long as
     * that instance.
     */
    val operationPresenter : RemoteOperationPresenter = RemoteOperationPresenter()
    val pushTokenPresenter : PushTokenPresenter = PushTokenPresenter()
    override fun onNewToken(token : String) {
        super.onNewToken(token)
        val isStoreActivated : Boolean = AccountStorage.getInstance().isStoreActivated
        AppLogger.log("RegisterFirebaseMessagingService onNewToken = " + token)
        AppLogger.log("RegisterFirebaseMessagingService AccountStorage.getInstance().isStoreActivated = " +
                isStoreActivated)
        // While the store is not activated, the new token is only logged and is not sent anywhere
        // from here.
        if (isStoreActivated) {
            pushTokenPresenter.saveTokenOnServer(PushProvider.FCM, token, this)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        logRemoteMessage(remoteMessage)
        if (operationPresenter.isNewFiscalJobsMessage(remoteMessage)) {
            // The view is attached before loading starts, so the presenter can call back into this
            // service while it works.
            operationPresenter.attachView(this)
            val timestamp: Long = operationPresenter.getTimestamp(remoteMessage)
            val externalTimestamp: Long = operationPresenter.getExternalLastTimestamp()
            AppLogger.log("onReceive timestamp = " + timestamp)
            AppLogger.log("onReceive externalTimestamp = " + externalTimestamp)
            // The earlier of the two timestamps is passed on. For example, with a message
            // timestamp of 1000 and a stored external timestamp of 800, loading starts from 800.
            operationPresenter.loadOperationsAndSendToPrinting(
                this,
                Math.min(timestamp, externalTimestamp)
            )
        }
    }

    /**
     * Data-only messages have no notification, which is why it is null-checked.
     */
    private fun logRemoteMessage(remoteMessage : RemoteMessage) {
        val remoteNotification = remoteMessage.notification
        AppLogger.log("onMessageReceived remoteNotification = " + remoteNotification)

        if (remoteNotification != null) {
            AppLogger.log("onMessageReceived notification.getTitle() = " +
                    remoteNotification.title)
            AppLogger.log("onMessageReceived notification.getBody() = " +
                    remoteNotification.body)
        }

        val remoteData = remoteMessage.data
        AppLogger.log("onMessageReceived data = " + remoteData)
        // A key missing from the data map yields null, which the string concatenation logs as
        // "null".
        AppLogger.log("onMessageReceived data.getTitle() = " + remoteData["title"])
        AppLogger.log("onMessageReceived data.getBody() = " + remoteData["body"])
    }

    override fun printDocument(document : Document) {
        TODO("Not yet implemented")
    }
}

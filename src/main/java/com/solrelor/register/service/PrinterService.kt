/*
 * Runs printing as an Android service that screens can bind to and that can also be started with a
 * document. All queueing and printer work goes to PrinterServicePresenter, which reports back
 * through PrinterServiceView. onCreate creates and injects the presenter, and every other callback
 * depends on it. isBind records whether a screen is bound, and it chooses the shutdown path. When
 * a screen unbinds, the service either sends a disconnection or stops itself. queueFinished
 * completes that chain and stops the service only after the final disconnection has run.
 */
package com.solrelor.register.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.solrelor.register.AppBase
import com.solrelor.register.components.enums.Priority
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.dao.Document
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.enums.ConnectionStatus
import com.solrelor.register.ui.presenters.print.PrinterServicePresenter
import com.solrelor.register.ui.viewimpl.print.PrinterServiceView
import com.privevex.common.util.AppLogger
import io.reactivex.disposables.Disposable

/**
 * Сервис для отправки документов на печать и их печати.
 */
open class PrinterService : Service(), PrinterServiceView {

    /** Имеется соединение с экраном. */
    private var isBind = false
    /**
     * Set in onCreate; reading it before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var presenter: PrinterServicePresenter
    /**
     * The same binder is returned from every onBind, giving bound screens direct access to this
     * service object.
     */
    private val mBinder: IBinder = MyBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.logService("PrinterService onStartCommand $startId")
        // A null intent, as when the system recreates a sticky service, skips both branches.
        intent?.let {
            val document = intent.getParcelableExtra<Document>("DOCUMENT")
            if (document != null) {
                // The receipt is queued with remote priority and no subscriber, so no screen
                // receives callbacks for this job.
                @Suppress("UNCHECKED_CAST")
                presenter.sendPrinterCommand(PrinterFabric.getExternalCommandFactory().receipt(document, false) as PrinterCommand<Any>, null, Priority.PRIORITY_REMOTE)
            } else if (startId == 1) {
                // Only the first start without a document installs the default fiscal printer;
                // later starts with startId 2, 3 and so on skip this.
                presenter.installDefaultFiscalPrinterIfAvailable()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        AppLogger.logService("PrinterService onDestroy")
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.logService("PrinterService onCreate")
        // The order must be kept: construct the presenter, inject its dependencies, then call
        // presenter.onCreate, which may need them.
        presenter = PrinterServicePresenter(this)
        (application as AppBase).appComponent.inject(presenter)
        presenter.onCreate(this)
    }

    override fun onBind(intent: Intent): IBinder {
        AppLogger.logService("PrinterService onBind")
        isBind = true
        // The printer is installed only when it is not connected and nothing is queued, so binding
        // during an active job does not start an installation.
        if (PrinterStorage.getInstance().connectionStatus != ConnectionStatus.SUCCESS && PrintingQueue.length() == 0) {
            presenter.installDefaultFiscalPrinterIfAvailable()
        }
        return mBinder
    }

    override fun onRebind(intent: Intent?) {
        AppLogger.logService("PrinterService onRebind")
        // Once marked bound again, queueFinished neither disconnects nor stops the service.
        isBind = true
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        AppLogger.logService("PrinterService onUnbind")
        isBind = false
        // While a job is printing nothing is done here; queueFinished later handles shutdown,
        // because isBind is now false.
        if (!presenter.printingInProgressFlag.get()) {
            // With a configured model the printer is disconnected first; without one there is
            // nothing to disconnect, so the service stops at once.
            if (PrinterFabric.getDeviceModelIfConfigured() != null) {
                AppLogger.logService("PrinterService send disconnection")
                presenter.clearQueue()
                presenter.sendPrinterCommand(PrinterFabric.getLocalCommandFactory().disconnection(), null, Priority.PRIORITY_LOCAL)
            } else {
                AppLogger.logService("stopSelf")
                stopSelf()
            }
        }
        // Returning true makes the system call onRebind rather than onBind when a screen binds
        // again.
        return true
    }

    override fun showForegroundNotification(id: Int, notification: Notification) {
        startForeground(id, notification)
    }

    override fun hideForegroundNotification() {
        AppLogger.logService("PrinterService hideForegroundNotification")
        // Passing true also removes the notification.
        stopForeground(true)
    }

    /**
     * Example: a screen unbinds during printing. When the queue ends, lastDisconnection is false,
     * so a disconnection is queued. When that queue ends, lastDisconnection is true and the
     * service stops. While a screen is bound, nothing happens here.
     */
    override fun queueFinished(lastDisconnection: Boolean) {
        AppLogger.logService("PrinterService queueFinished isBind = $isBind")
        if (!isBind) {
            if (!lastDisconnection) {
                AppLogger.logService("PrinterService send disconnection")
                presenter.sendPrinterCommand(PrinterFabric.getLocalCommandFactory().disconnection(), null, Priority.PRIORITY_LOCAL)
            } else {
                AppLogger.logService("stopSelf")
                stopSelf()
            }
        }
    }

    /**
     * Разместить команду в очереди печати для выполнения.
     * @param printerCommand команда
     * @param subscriber какая Activity будет получать callbacks
     * @param priority тип приоритета
     */
    fun sendPrinterCommand(printerCommand: PrinterCommand<*>, subscriber: PrinterSubscriber?, priority: Priority) {
        // subscriber may be null, as for documents queued from onStartCommand.
        presenter.sendPrinterCommand(printerCommand, subscriber, priority)
    }

    /**
     * Подписаться на сервис.
     * @param subscriber какая Activity будет получать callbacks
     */
    fun outsideSubscribe(subscriber: PrinterSubscriber): Disposable {
        // The Disposable returned by the presenter is passed back unchanged.
        return presenter.outsideSubscribe(subscriber)
    }

    /**
     * Отписаться от сервиса.
     * @param subscriber какая Activity не будет получать callbacks
     */
    fun outsideUnsubscribe(subscriber: PrinterSubscriber) {
        presenter.outsideUnsubscribe(subscriber)
    }

    /**
     * Реализация обратной связи с сервисом.
     */
    inner class MyBinder : Binder() {
        /**
         * Получить сервис.
         * @return сервис
         */
        fun getService(): PrinterService = this@PrinterService
    }
}

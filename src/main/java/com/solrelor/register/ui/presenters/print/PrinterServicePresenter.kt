/*
 * Runs printer commands from a queue. Commands arrive through sendPrinterCommand and are stored as
 * PrintingData in PrintingQueue. Items run one at a time, and each command writes its
 * PrintingState values into the shared publisher processor. The presenter subscribes itself to
 * every new processor, so onComplete moves on to the next item while onError stops the run. Each
 * new processor also gets a fresh subscription for the item's own subscriber and for every outside
 * subscriber. printingInProgressFlag keeps a second run from starting while one is active.
 * onCreate attaches the view, sets up the printer factory and reloads the stored queue.
 */
package com.solrelor.register.ui.presenters.print

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.collection.ArrayMap
import com.solrelor.register.R
import com.solrelor.register.components.enums.Priority
import com.solrelor.register.components.storages.PrinterStorage
import com.solrelor.register.dao.PrintingCollection
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.PrinterCommandType.CONNECTION
import com.solrelor.register.drivers.PrinterCommandType.DISCONNECTION
import com.solrelor.register.drivers.PrinterCommandType.GET_SETTINGS
import com.solrelor.register.drivers.PrinterCommandType.REPORT_RECEIPT
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.commands.PrinterCommandReceipt
import com.solrelor.register.drivers.enums.ConnectionStatus
import com.solrelor.register.drivers.exceptions.PrinterException
import com.solrelor.register.drivers.states.PrintingState
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider
import com.solrelor.register.service.PrinterSubscriber
import com.solrelor.register.service.PrintingData
import com.solrelor.register.service.PrintingQueue
import com.solrelor.register.ui.presenters.SyncPresenter
import com.solrelor.register.ui.viewimpl.print.PrinterServiceView
import com.solrelor.register.utils.NotificationsUtil2
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import com.privevex.common.util.Util
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.MulticastProcessor
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class PrinterServicePresenter(val context: Context) : BasePresenter<PrinterServiceView>(), PrinterSubscriber {

    @set:Inject
    internal var paymentDocumentProvider: PaymentDocumentProvider? = null

    private val notificationsUtil = NotificationsUtil2(context)
    /**
     * True from the moment a caller starts a run until the run ends. It is cleared in onError and
     * when continuePrinting finds the queue empty.
     */
    val printingInProgressFlag = AtomicBoolean(false)
    /**
     * Holds this presenter's own subscriptions and those of item subscribers. Clearing it in
     * onCreate and onDestroy cuts those callbacks off.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Points at the PrintingQueue object itself, so queue state is not tied to this presenter
     * instance.
     */
    private var printingQueue = PrintingQueue
    /**
     * Each outside subscriber with its subscription to the current command's processor.
     */
    private val outsideDisposableMap = ArrayMap<PrinterSubscriber, Disposable>()

    /**
     * Clears any subscriptions left from an earlier use, then initializes the printer factory
     * before the queue is read back from the database.
     */
    fun onCreate(view: PrinterServiceView) {
        super.attachView(view)

        compositeDisposable.clear()

        PrinterFabric.init(context)

        printingQueue.initFromDatabase()
    }

    /**
     * isPrinterConfigured is taken before the fallback lookup. It records whether the model came
     * from configuration or from the integral-device search, and that choice picks the connection
     * command. Nothing happens unless the model is both fiscal and integral. The presenter
     * subscribes itself, so the outcome goes through onComplete or onError.
     */
    fun installDefaultFiscalPrinterIfAvailable() {
        var deviceModel = PrinterFabric.getDeviceModelIfConfigured()
        val isPrinterConfigured = deviceModel != null
        if (deviceModel == null) deviceModel = PrinterFabric.getIntegralFiscalDeviceModelIfAvailable(context)

        if (deviceModel != null && deviceModel.isFiscal && deviceModel.isIntegral) {
            AppLogger.logService("installDefaultFiscalPrinterIfAvailable")

            // The storage reports a connection attempt before the command is even queued.
            PrinterStorage.getInstance().setConnectionStatus(ConnectionStatus.CONNECTION)
            PrinterStorage.getInstance().setConnectionMessage(Util.getString(R.string.printer_configure) + "...")

            val connectionCommand = if (isPrinterConfigured)
                PrinterFabric.getLocalCommandFactory().connectionFromCash()
            else
                PrinterFabric.getLocalCommandFactory().connection(deviceModel)

            sendPrinterCommand(connectionCommand, this, Priority.PRIORITY_LOCAL)
        }
    }

    fun clearQueue() {
        printingQueue.clear()
    }

    /**
     * Disposes this presenter's subscriptions and every outside subscription, so no callback
     * reaches a destroyed view. The queue object itself is cut down by leaveOnlyWaitItems.
     */
    fun onDestroy() {
        compositeDisposable.clear()
        printingQueue.leaveOnlyWaitItems()
        for (disposable in outsideDisposableMap.values) disposable.dispose()
        outsideDisposableMap.clear()
    }

    /**
     * A receipt report that failed with an IOException wrapped in PrinterException is put on wait
     * and stays in the queue. Any other failure finishes the current item with the error and
     * removes it. In both cases the run stops: the flag is cleared and continuePrinting is not
     * called, so the next sendPrinterCommand restarts the queue.
     */
    override fun onError(printerCommand: PrinterCommand<*>, t: Throwable) {
        val currentPrintingData = printingQueue.currentPrintingData
        AppLogger.logService("onError current = $currentPrintingData \n printerCommand = $printerCommand $t ")
        val isConnectionError = t is PrinterException && t.actualThrowable is IOException
        AppLogger.logService("onError isConnectionError = $isConnectionError")
        if (currentPrintingData != null) {
            if (currentPrintingData.printerCommand.printCommandType == PrinterCommandType.REPORT_RECEIPT
                && isConnectionError
            ) {
                currentPrintingData.toWait()
            } else {
                currentPrintingData.finishWithError(t)
                printingQueue.removeCurrent()
            }
        }

        val printCommandType = printerCommand.printCommandType

        val subscriber: PrinterSubscriber? = currentPrintingData?.subscriber
        // A notification is shown only when nobody is listening: there is no subscriber, or the
        // subscriber is a Disposable that is already disposed. A live subscriber that is not a
        // Disposable suppresses it.
        val needNotification = subscriber == null || subscriber is Disposable && subscriber.isDisposed
        if (needNotification && printCommandType.needToShowNotification()) {
            showErrorNotification(printerCommand, t)
        }

        printingInProgressFlag.set(false)
        printingQueue.sendErrorToQueue(t)
        baseView.hideForegroundNotification()
    }

    override fun onNext(printerCommand: PrinterCommand<*>, printingState: PrintingState) {

    }

    /**
     * isDisconnection is read first so that continuePrinting can tell the view whether the
     * finished run ended with a disconnection. The item is removed only after the sync and the
     * notification, and then the next item starts.
     */
    override fun onComplete(printerCommand: PrinterCommand<*>) {
        val currentPrintingData = printingQueue.currentPrintingData
        AppLogger.logService("onComplete current = $currentPrintingData printerCommand = $printerCommand")
        val isDisconnection = printerCommand.printCommandType === DISCONNECTION
        if (currentPrintingData != null) currentPrintingData.finishWithSuccess()

        val printCommandType = printerCommand.printCommandType

        if (printCommandType === REPORT_RECEIPT) {
            // Relies on paymentDocumentProvider having been injected before any receipt report
            // completes.
            SyncPresenter.getInstance().syncTransaction(paymentDocumentProvider!!.mainPaymentDocument)
        }

        val subscriber: PrinterSubscriber? = currentPrintingData?.subscriber
        val needNotification = subscriber == null || subscriber is Disposable && subscriber.isDisposed
        if (needNotification && printCommandType.needToShowNotification()) {
            showSuccessNotification(printerCommand)
        }

        printingQueue.removeCurrent()
        showQueueLengthNotification()

        continuePrinting(isDisconnection)
    }

    /**
     * Starts the next queued item if there is one and keeps its subscriber's subscription.
     * Otherwise it ends the run: it clears the flag, hides the foreground notification and passes
     * lastWasDisconnection to queueFinished.
     */
    private fun continuePrinting(lastWasDisconnection: Boolean) {
        val nextPrintingData = printingQueue.getNextPrintingData()
        if (nextPrintingData != null) {
            AppLogger.logService("continue Printing.. ")
            val disposable = startPrinting(nextPrintingData)
            if (disposable != null) {
                compositeDisposable.add(disposable)
            }
        } else {
            AppLogger.logService("stop Printing... " + baseView)
            printingInProgressFlag.set(false)
            baseView?.hideForegroundNotification()
            baseView?.queueFinished(lastWasDisconnection)
        }
    }

    /**
     * Outside subscribers stay registered across commands, because startPrinting subscribes each
     * of them again to every new processor. Registering the same subscriber twice disposes its
     * earlier subscription.
     */
    fun outsideSubscribe(subscriber: PrinterSubscriber): Disposable {
        val disposable = subscribe(subscriber)
        outsideDisposableMap.put(subscriber, disposable)?.dispose()
        return disposable
    }

    fun outsideUnsubscribe(subscriber: PrinterSubscriber) {
        // A subscriber that was never registered is ignored.
        outsideDisposableMap.remove(subscriber)?.dispose()
    }

    /**
     * Reports the current command and queue length, then forwards the processor's events, each
     * tagged with the command that was current when subscribe ran. Events are dropped if the
     * subscriber is a disposed Disposable. They are also dropped when no command was current,
     * because there is then no command to report.
     */
    private fun subscribe(subscriber: PrinterSubscriber): Disposable {
        val currentPrintingData = printingQueue.currentPrintingData
        if (currentPrintingData != null) {
            subscriber.onSubscribe(currentPrintingData.printerCommand, printingQueue.length())
        }
        // Listens to whichever processor publisher holds right now. startPrinting replaces it for
        // each command, which is why subscriptions are made again there.
        val disposable = publisher.subscribe(
            { printingState ->
                if (subscriber is Disposable && subscriber.isDisposed) {
                    return@subscribe
                }
                currentPrintingData?.let {
                    subscriber.onNext(it.printerCommand, printingState)
                }
            },
            { throwable ->
                if (subscriber is Disposable && subscriber.isDisposed) {
                    return@subscribe
                }

                if (currentPrintingData != null)
                    subscriber.onError(currentPrintingData.printerCommand, throwable)
            },
            {
                if (subscriber is Disposable && subscriber.isDisposed) {
                    return@subscribe
                }

                if (currentPrintingData != null) {
                    subscriber.onComplete(currentPrintingData.printerCommand)
                }
            }
        )

        return disposable
    }

    private fun filterPrinterCommand(printerCommand: PrinterCommand<*>): Boolean {
        return if (printerCommand.printCommandType === REPORT_RECEIPT) {
            PrintingCollection.existsInQueue(printerCommand)
        } else {
            false /* Do not filter others messages */
        }

    }

    /**
     * A null command is ignored. Without a configured device model, only CONNECTION and
     * GET_SETTINGS get through, so a printer can still be set up. If a matching receipt operation
     * is already queued, no duplicate is added. The existing item takes the new subscriber
     * instead, and that subscriber is subscribed at once if the item is printing right now.
     */
    fun sendPrinterCommand(printerCommand: PrinterCommand<*>?, subscriber: PrinterSubscriber?, priority: Priority) {
        if (printerCommand == null) return

        if (printerCommand.printCommandType !== CONNECTION
            && printerCommand.printCommandType !== GET_SETTINGS
            && PrinterFabric.getDeviceModelIfConfigured() == null
        ) {
            AppLogger.logService("Printer not configured")
            return
        }

        val existsPrintingData = printingQueue.receiptOperationExistsInQueue(printerCommand)
        if (existsPrintingData != null) {
            AppLogger.logService("existsPrintingData")
            existsPrintingData.subscriber = subscriber
            if (existsPrintingData.subscriber != null && printingInProgressFlag.get()
                && existsPrintingData === printingQueue.currentPrintingData
            )
                compositeDisposable.add(subscribe(existsPrintingData.subscriber!!))
            // getAndSet checks and sets the flag in one atomic step, so only the caller that turns
            // it from false to true calls continuePrinting.
            val wasAlreadyActive = printingInProgressFlag.getAndSet(true)
            if (!wasAlreadyActive) {
                continuePrinting(false)
            }
            return
        }

        val printingData = PrintingData.createFor(printerCommand, subscriber, priority)
        printingQueue.add(printingData)
        showQueueLengthNotification()

        val wasAlreadyActive = printingInProgressFlag.getAndSet(true)
        if (!wasAlreadyActive) {
            continuePrinting(false)
        }

    }

    /**
     * Rebuilt after each change to the queue. It always uses PROCESS_NOTIFICATION_ID, and its text
     * ends with the current length, for example 3 when length() returns 3.
     */
    private fun showQueueLengthNotification() {
        val notification = notificationsUtil.createForegroundProcessNotification(
            Util.getString(R.string.printing_queue),
            Util.getString(R.string.printing_queue_length) + " " + printingQueue.length()
        )

        baseView?.showForegroundNotification(NotificationsUtil2.PROCESS_NOTIFICATION_ID, notification)
    }

    /**
     * Makes the item current, swaps in a fresh processor and runs the command into it. publisher
     * is replaced before execute, so the command writes to the new processor. Every subscription
     * is made after the swap: this presenter first, then the outside subscribers, then the item's
     * own subscriber. The return value is the item subscriber's disposable, or null when the item
     * has no subscriber.
     */
    private fun startPrinting(printingData: PrintingData): Disposable? {
        printingData.startPrinting()
        printingQueue.currentPrintingData = printingData

        val printerCommand = printingData.printerCommand

        AppLogger.logService("PrintingService startPrinting printerCommand = $printerCommand")
        AppLogger.logService("PrintingService startPrinting printerCommand = " + publisher.hasSubscribers())

        publisher = MulticastProcessor.create()
        printerCommand.execute(context, publisher)

        showQueueLengthNotification()

        compositeDisposable.add(subscribe(this))

        for (entry in outsideDisposableMap.entries) {
            // setValue returns the subscription to the previous processor, which is disposed here.
            entry.setValue(subscribe(entry.key))?.dispose()
        }

        return if (printingData.subscriber != null) subscribe(printingData.subscriber!!) else null

    }

    private fun showErrorNotification(printerCommand: PrinterCommand<*>, throwable: Throwable) {
        // The command turns the throwable into the title and message. The fixed
        // ERROR_NOTIFICATION_ID means a newer error notification replaces an older one.
        val printingState = printerCommand.getErrorState(throwable)

        val manager = notificationsUtil.manager

        val errorPrintNotification = notificationsUtil.createErrorPrintNotification(
            printingState.title,
            printingState.message,
            throwable,
            printerCommand
        )

        errorPrintNotification.flags = errorPrintNotification.flags or Notification.FLAG_AUTO_CANCEL

        manager.notify(NotificationsUtil2.ERROR_NOTIFICATION_ID, errorPrintNotification)
    }

    /**
     * Receipt notifications use the document hash as their id, so each receipt shows separately; a
     * hash of 42 gives id 42. Other commands share COMPLETE_NOTIFICATION_ID. When isVersionMoreO
     * is false, a main-thread handler cancels the notification after DURATION_MS.
     */
    private fun showSuccessNotification(printerCommand: PrinterCommand<*>) {
        val printingState = printerCommand.getSuccessState()
        val notification: Notification?
        val manager = notificationsUtil.manager

        if (printerCommand is PrinterCommandReceipt) {
            val documentHash = printerCommand.documentHash

            notification = notificationsUtil.createDocumentPrintNotification(
                Util.getString(R.string.app_name),
                printingState.message,
                documentHash
            )

            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            manager.notify(documentHash.toInt(), notification)
            if (!NotificationsUtil2.isVersionMoreO())
                Handler(Looper.getMainLooper()).postDelayed({ manager.cancel(documentHash.toInt()) }, NotificationsUtil2.DURATION_MS)

        } else {
            notification = notificationsUtil.createSimplePrintNotification(
                Util.getString(R.string.app_name),
                printingState.message
            )

            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            manager.notify(NotificationsUtil2.COMPLETE_NOTIFICATION_ID, notification)
            if (!NotificationsUtil2.isVersionMoreO())
                Handler(Looper.getMainLooper()).postDelayed({ manager.cancel(NotificationsUtil2.COMPLETE_NOTIFICATION_ID) }, NotificationsUtil2.DURATION_MS)
        }
    }

    override fun onSubscribe(printerCommand: PrinterCommand<*>, queueLength: Int) {
    }

    companion object {

        /**
         * Shared by all instances through the companion object. It starts with an empty processor
         * so that subscribe and hasSubscribers work before the first command runs.
         */
        private var publisher: FlowableProcessor<PrintingState> = MulticastProcessor.create()
    }
}

/*
 * Passes printer commands and outside subscribers to the printer service once the service
 * connection delivers it. Each call subscribes to printerServiceSingle on an io thread and gives
 * up after 40 seconds. It then calls the service on the main thread and only logs failures.
 * Pending waits are held in compositeDisposable and dropped on detachView, so a command whose
 * service has not arrived by then is never sent.
 */
package com.solrelor.register.ui.presenters.print

import com.solrelor.register.components.enums.Priority
import com.solrelor.register.drivers.PrintingServiceConnection
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.service.PrinterSubscriber
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.ui.viewimpl.BaseView
import com.privevex.common.util.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PrintingCommandPresenter : BasePresenter<BaseView>() {

    val serviceConnection: PrintingServiceConnection = PrintingServiceConnection.getInstance()
    val compositeDisposable = CompositeDisposable()

    fun onFirstAttached(view: BaseView) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        compositeDisposable.clear()
    }

    /**
     * A null command is logged and dropped; any other command is queued at PRIORITY_LOCAL.
     */
    fun sendLocalPrinterCommand(printerCommand: PrinterCommand<*>?, subscriber: PrinterSubscriber?) {
        if (printerCommand == null) {
            AppLogger.logService("sendLocalPrinterCommand printerCommand = null ")
            return
        }
        compositeDisposable.add(serviceConnection.printerServiceSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(40, TimeUnit.SECONDS)
            .subscribe(
                {
                    printerService ->
                    AppLogger.logService("sendLocalPrinterCommand complete printerService ")
                    printerService.sendPrinterCommand(printerCommand, subscriber, Priority.PRIORITY_LOCAL) },
                {
                    throwable -> AppLogger.error("sendLocalPrinterCommand error $throwable")
                }
            )
        )
    }

    /**
     * Follows the same path as sendLocalPrinterCommand but queues at PRIORITY_REMOTE. It has no
     * null check because the parameter is non-null.
     */
    fun sendRemotePrinterCommand(printerCommand: PrinterCommand<*>, subscriber: PrinterSubscriber?) {
        val s = serviceConnection.printerServiceSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(40, TimeUnit.SECONDS)
            .subscribe(
                {
                        printerService ->
                    AppLogger.logService("sendRemotePrinterCommand complete printerService ")
                    printerService.sendPrinterCommand(printerCommand, subscriber, Priority.PRIORITY_REMOTE) },
                {
                        throwable -> AppLogger.error("sendRemotePrinterCommand error $throwable")
                }
            )
        compositeDisposable.add(s)
    }

    /**
     * The subscriber is registered only after the service arrives, so it sees no events from
     * before that point.
     */
    fun outsideSubscribe(subscriber: PrinterSubscriber) {

        val s = serviceConnection.printerServiceSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(40, TimeUnit.SECONDS)
            .subscribe(
                {
                        printerService ->
                    AppLogger.logService("outsideSubscribe complete printerService ")
                    printerService.outsideSubscribe(subscriber) },
                {
                        throwable -> AppLogger.error("outsideSubscribe error $throwable")
                }
            )
        compositeDisposable.add(s)

    }

    /**
     * Uses the service that is already bound instead of waiting for one. If none is bound, nothing
     * is unsubscribed and only an error is logged.
     */
    fun outsideUnsubscribe(subscriber: PrinterSubscriber) {
        val printerService = serviceConnection.printerService
        if (printerService != null) {
            printerService.outsideUnsubscribe(subscriber)
        } else {
            AppLogger.error("outsideUnsubscribe PrinterService is null")
        }
    }
}

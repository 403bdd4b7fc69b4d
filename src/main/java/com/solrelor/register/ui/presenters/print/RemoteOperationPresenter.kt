/*
 * Turns push messages that announce new fiscal jobs into printing work. The two overloads of
 * isNewFiscalJobsMessage and getTimestamp read the same text, first from the message's data
 * payload and then from its notification. loadOperationsAndSendToPrinting downloads the
 * transactions newer than a timestamp, saves them, and starts PrinterService for each eligible
 * document. After each successful load, a one-minute timer clears the pending subscriptions and
 * resets the shared MAX_TIMESTAMP. A new load cancels any timer still waiting, so only the timer
 * from the latest successful load ever fires.
 */
package com.solrelor.register.ui.presenters.print

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solrelor.register.components.enums.Source
import com.solrelor.register.dao.Document
import com.solrelor.register.dao.Documents
import com.solrelor.register.service.PrinterService
import com.solrelor.register.sync.SyncDownloadTransactionHelper
import com.solrelor.register.ui.viewimpl.print.RemoteOperationView
import com.privevex.common.ui.presenter.BasePresenter
import com.privevex.common.util.AppLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RemoteOperationPresenter : BasePresenter<RemoteOperationView>() {

    /**
     * Holds the download subscriptions. The timer clears it, which disposes any download still
     * running. The timer itself is never added here.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Holds the pending one-minute reset. It is replaced after every successful load and disposed
     * whenever a new load starts.
     */
    var timerDisposable : Disposable? = null
    /**
     * Counts calls to loadOperationsAndSendToPrinting and is only used in log output.
     */
    var counter : Int = 0

    /**
     * Matches NEW_FISCAL_JOBS ignoring case, against either the body or the title. A null value on
     * one side simply fails that side.
     */
    fun isNewFiscalJobsMessage(title: String?, message: String?): Boolean{
        return  (message != null && message.equals(NEW_FISCAL_JOBS, true)) ||
                (title != null && title.equals(NEW_FISCAL_JOBS, true))
    }

    /**
     * Parses the push body as JSON into PushBody and returns its timestamp. Malformed JSON is
     * logged and yields 0, and so does a null result or a missing timestamp. Exceptions other than
     * JsonSyntaxException propagate.
     */
    fun getTimestamp(message: String): Long{
        var body: PushBody?
        try {
            body  = Gson().fromJson(message, PushBody::class.java)
        } catch (e: JsonSyntaxException) {
            AppLogger.error("getTimestamp error ${e.message}")
            body = null
        }
        return body?.timestamp ?: 0
    }

    /**
     * Checks the data payload first and returns true on a match. Only then does it fall back to
     * the notification's title and body.
     */
    fun isNewFiscalJobsMessage(remoteMessage: RemoteMessage): Boolean{
        val data = remoteMessage.data
        val titleS = data[TITLE]
        val bodyS = data[BODY]

        var newJobs = isNewFiscalJobsMessage(titleS, bodyS)
        if (newJobs) return true

        val notification = remoteMessage.notification
        newJobs = notification != null && isNewFiscalJobsMessage(notification.title, notification.body)
        return newJobs
    }

    /**
     * Uses the data BODY only when it is non-empty. Otherwise it uses the notification body, and
     * if there is neither it passes an empty string to the JSON parser.
     */
    fun getTimestamp(remoteMessage: RemoteMessage): Long{
        val notification = remoteMessage.notification
        val data = remoteMessage.data
        val bodyS = if (!TextUtils.isEmpty(data[BODY])) data[BODY]!!
                    else if (notification != null)  notification.body ?: ""
                    else ""

        return getTimestamp(bodyS)
    }

    fun loadOperationsAndSendToPrinting(context: Context, timestamp: Long) {
        counter++
        AppLogger.log("loadOperationsAndSendToPrinting $counter : $timestamp ")

        // Cancels a pending reset, so the earlier timer cannot clear compositeDisposable while
        // this new download runs.
        if (timerDisposable != null){ timerDisposable?.dispose() }

        // firstOrError takes only the first emission and fails if the source completes empty.
        // saveTransactions runs inside flatMap on the io thread, and its result reaches the main
        // thread for printing.
        val disposable = SyncDownloadTransactionHelper.createDownloadExternalObservable(timestamp)
                .firstOrError()
                .flatMap { forSave -> Single.just( SyncDownloadTransactionHelper.saveTransactions(forSave.collection)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { t-> timerDisposable?.dispose() }
                .subscribe({ collection ->

                    //отослать на печать
                    sendDocumentsToPrintingQueue(context, collection)

                    AppLogger.log("loadOperationsAndSendToPrinting onSuccess $collection")

                    if (timerDisposable != null){ timerDisposable?.dispose() }

                    // Schedules a reset one minute after this success. Once it fires, it clears
                    // the download subscriptions, disposes itself and sets MAX_TIMESTAMP back to
                    // 0.
                    timerDisposable = Completable.timer(1, TimeUnit.MINUTES)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { AppLogger.log("timer doFinally ") }
                            .subscribe {
                                AppLogger.log("timer subscribe --> compositeDisposable.clear")
                                compositeDisposable.clear()
                                if (timerDisposable != null){ timerDisposable?.dispose() }
                                MAX_TIMESTAMP = 0
                            }
                }, { e -> AppLogger.error("loadOperationsAndSendToPrinting error ${e.message}") })
        compositeDisposable.add(disposable)
    }

    /**
     * отправить документы на печать
     */
    private fun sendDocumentsToPrintingQueue(context: Context, collection: Collection<Document>) {
        // Only documents whose source_id equals the SKLAD or SHOWCASE name, ignoring case, and
        // which have no fiscal info are sent. Each one starts PrinterService with the document in
        // the "DOCUMENT" extra.
        for (document in collection) {
            AppLogger.log("sendDocumentsToPrintingQueue documentForPrint = " + document.document_number)
            val sourceId = document.source_id
            val isNeedSend = (sourceId.equals(Source.SKLAD.name, true) || sourceId.equals(Source.SHOWCASE.name, true))
            if (isNeedSend) {
                if (!document.hasFiscalInfo()) {
                    AppLogger.log("sendPrinterCommandRemote $document")

                    //открыть сервис на печать
                    val intent = Intent(context, PrinterService::class.java).putExtra("DOCUMENT", document)

                    // startService can throw IllegalStateException when background service starts
                    // are restricted. The retry uses startForegroundService on Android O and
                    // later, and startService again on older versions.
                    try {
                        context.startService(intent)
                    } catch (e: IllegalStateException) {
                        AppLogger.error("startService ex = $e")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            context.startForegroundService(intent)
                        } else {
                            context.startService(intent)
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns one more than the largest stored external timestamp. For example, a stored maximum
     * of 500 gives 501.
     */
    fun getExternalLastTimestamp(): Long {
            return Documents.getMaxTimestampExternal() + 1
        }

    companion object {

        /**
         * Shared by every instance through the companion object. The reset timer sets it to 0.
         */
        var MAX_TIMESTAMP: Long = 0L
        const val NEW_FISCAL_JOBS = "New fiscal jobs"

        const val TITLE = "title"
        const val BODY = "body"

    }
}

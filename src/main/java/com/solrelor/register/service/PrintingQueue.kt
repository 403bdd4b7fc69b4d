/*
 * Keeps two in-memory deques of PrintingData, one for local and one for remote priority, and hands
 * out the next job to print. Jobs are pushed at the head and read from the tail, so each deque
 * runs first-in first-out, except local CONNECTION commands, which go to the tail and are served
 * next. The local deque is always drained before the remote one. getNextPrintingData only peeks;
 * removal happens in removeCurrent, which pops currentPrintingData only while it is still at the
 * tail of its deque.
 */
package com.solrelor.register.service

import com.solrelor.register.components.enums.Priority
import com.solrelor.register.dao.PrintingCollection
import com.solrelor.register.dao.PrintingItem
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.PrinterFabric
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.enums.PrintingItemState
import com.privevex.common.util.AppLogger
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Deque
import java.util.LinkedList

object PrintingQueue {

    // Queue for local commands
    private val messageQueue: Deque<PrintingData> = LinkedList()
    // Queue for remote commands
    private val messageQueueRemote: Deque<PrintingData> = LinkedList()

    /**
     * Set from outside; removeCurrent compares it by reference with the tail of its deque, since
     * PrintingData does not override equals, and then clears it.
     */
    var currentPrintingData: PrintingData? = null

    /**
     * Clears both deques first so a reload never duplicates jobs, and leaves them empty when no
     * printer model is configured; stored records whose command cannot be rebuilt are skipped.
     */
    fun initFromDatabase() {
        AppLogger.logService("initFromDatabase")
        clear()

        if (PrinterFabric.getDeviceModelIfConfigured() == null) {
            return
        }

        val localQueueItems = PrintingCollection.getPriorityList(Priority.PRIORITY_LOCAL)
        for (printingItem in localQueueItems) {
            val nextPrintingData = PrintingData.createFrom(printingItem) ?: continue
            // addFirst puts the first stored record at the tail, so it prints first: a list A, B,
            // C becomes C, B, A with A at the tail.
            messageQueue.addFirst(nextPrintingData)
        }
        AppLogger.logService("messageQueue $messageQueue")

        val remoteQueueItems = PrintingCollection.getPriorityList(Priority.PRIORITY_REMOTE)
        for (printingItem in remoteQueueItems) {
            val nextPrintingData = PrintingData.createFrom(printingItem) ?: continue
            messageQueueRemote.addFirst(nextPrintingData)
        }
        AppLogger.logService("messageQueueRemote $messageQueueRemote")
    }

    /**
     * Peeks without removing, so repeated calls return the same job until removeCurrent pops it;
     * any waiting local job wins over every remote one.
     */
    fun getNextPrintingData(): PrintingData? {
        return if (messageQueue.isNotEmpty()) {
            AppLogger.logService("getNextPrintingData ")
            messageQueue.last
        } else if (messageQueueRemote.isNotEmpty()) {
            AppLogger.logService("getNextPrintingData remote")
            messageQueueRemote.last
        } else {
            null
        }
    }

    /**
     * If the tail is no longer the current job, for example after a CONNECTION command was added
     * at the tail, nothing is popped but current is still cleared. Any priority other than local
     * is looked up in the remote deque.
     */
    fun removeCurrent() {
        if (currentPrintingData == null) {
            return
        }
        if (currentPrintingData!!.priority == Priority.PRIORITY_LOCAL) {
            if (messageQueue.isNotEmpty() && messageQueue.last == currentPrintingData) {
                AppLogger.logService("PrintingQueue: remove from Queue last == current")
                messageQueue.removeLast()
            }
        } else {
            if (messageQueueRemote.isNotEmpty() && messageQueueRemote.last == currentPrintingData) {
                AppLogger.logService("PrintingQueue: remove from remote Queue last == current")
                messageQueueRemote.removeLast()
            }
        }

        currentPrintingData = null
    }


    /**
     * Null is ignored. With local jobs B, A (A at the tail), adding a CONNECTION X gives B, A, X,
     * so X prints next; other local jobs and every non-local job join at the head.
     */
    fun add(printingData: PrintingData?) {
        if (printingData == null) {
            return
        }

        if (printingData.priority == Priority.PRIORITY_LOCAL) {
            val printCommandType = printingData.printerCommand.printCommandType
            if (printCommandType == PrinterCommandType.CONNECTION) {
                messageQueue.addLast(printingData)
            } else {
                messageQueue.addFirst(printingData)
            }
        } else {
            messageQueueRemote.addFirst(printingData)
        }
    }

    /**
     * Counts both deques, and a job being printed is still included, because it stays at the tail
     * until removeCurrent pops it.
     */
    fun length(): Int {
        AppLogger.logService("getQueue length $messageQueue")
        return messageQueue.size + messageQueueRemote.size
    }

    /**
     * Delegates to the collection only; the in-memory deques are left as they are.
     */
    fun leaveOnlyWaitItems() {
        PrintingCollection.leaveOnlyWaitItems()
    }

    fun clear() {
        messageQueue.clear()
        messageQueueRemote.clear()
    }

    /**
     * Returns the stored records in print order, skipping jobs that have no record or whose record
     * is already SUCCESS.
     */
    fun getQueue(): List<PrintingItem> {
        val list: MutableList<PrintingItem> = ArrayList<PrintingItem>()

        AppLogger.logService("getQueue $messageQueue")
        for (printingData in messageQueue) {
            AppLogger.logService("getQueue ${printingData.printingItem}")
            if (printingData.printingItem == null
                || printingData.printingItem.status == PrintingItemState.SUCCESS.code
            ) {
                continue
            }

            // Prepending while walking from newest to oldest puts the next local item to print
            // first. The remote loop inserts right after the local items, so local items stay
            // ahead of remote ones in the result.
            list.add(0, printingData.printingItem)
        }

        // localCount is fixed before the remote loop, so each remote record goes in at the same
        // index and the remote order is reversed as well: a remote deque R2, R1 (R1 at the tail)
        // yields the local records, then R1, then R2.
        val localCount = list.size
        for (printingData in messageQueueRemote) {
            if (printingData.printingItem == null
                || printingData.printingItem.status == PrintingItemState.SUCCESS.code
            ) {
                continue
            }

            list.add(localCount, printingData.printingItem)
        }

        return list
    }

    fun sendErrorToQueue(throwable: Throwable) {
        // notify every live subscriber of the local queue about the error
        for (printingData in messageQueue) {
            val subscriber = printingData.subscriber
            subscriber?.let {
                // Subscribers that are not Disposable get no call, and the remote deque is never
                // walked.
                if (subscriber is Disposable && !subscriber.isDisposed()) {
                    it.onError(printingData.printerCommand, throwable)
                }
            }
        }
    }

    /**
     * Searches only the local deque, from the head (newest) towards the tail, and returns the
     * first queued REPORT_RECEIPT with equal operation data; returns null for any other command
     * type and when nothing matches.
     */
    fun receiptOperationExistsInQueue(printerCommand: PrinterCommand<*>): PrintingData? {

        //existing only for receipt
        if (printerCommand.printCommandType != PrinterCommandType.REPORT_RECEIPT) {
            return null
        }

        for (data in messageQueue) {

            //loop receipt operations only
            if (data.printerCommand.printCommandType != PrinterCommandType.REPORT_RECEIPT) {
                continue
            }

            val operationData = data.printerCommand.operationData
            // Null data never counts as a match; otherwise the equals of the operation data's own
            // type decides.
            val exists =
                operationData != null && operationData == printerCommand.operationData
            if (exists) {
                return data
            }
        }

        return null
    }

}

/*
 * Pairs a printer command with its optional stored record, an optional subscriber and a priority,
 * and moves that record through its print states. Instances come either from createFor, which
 * builds a new WAIT record and stores it only when the command type asks for it, or from
 * createFrom, which rebuilds the command from a stored record's type code and parameters. The four
 * state methods each set a status code on the record and call update, and do nothing when there is
 * no record.
 */
package com.solrelor.register.service

import com.solrelor.register.components.enums.Priority
import com.solrelor.register.dao.PrintingCollection
import com.solrelor.register.dao.PrintingItem
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.commands.PrinterCommandFactory
import com.solrelor.register.drivers.enums.PrintingItemState
import com.privevex.common.util.AppLogger
import java.util.Date
import kotlin.jvm.JvmStatic

class PrintingData(
    val printerCommand: PrinterCommand<*>,
    var subscriber: PrinterSubscriber?,
    val printingItem: PrintingItem?,
    val priority: Priority
) {

    /**
     * Stores the throwable's message and the current time in epoch milliseconds next to the ERROR
     * status, so a failed record keeps both the reason and the finish time.
     */
    fun finishWithError(throwable: Throwable) {
        if (printingItem == null) {
            return
        }
        printingItem.message = throwable.message
        printingItem.status = PrintingItemState.ERROR.code
        printingItem.time_printed_long = Date().time
        printingItem.update()
    }

    /**
     * Unlike the two finish methods, this leaves the printed time untouched and only puts the
     * status back to WAIT.
     */
    fun toWait() {
        if (printingItem == null) {
            return
        }
        printingItem.status = PrintingItemState.WAIT.code
        printingItem.update()
    }

    fun finishWithSuccess() {
        if (printingItem == null) {
            return
        }
        printingItem.status = PrintingItemState.SUCCESS.code
        printingItem.time_printed_long = Date().time
        printingItem.update()
    }

    /**
     * Marks the record as PROCESS without stamping a time; only success and error record when
     * printing ended.
     */
    fun startPrinting() {
        if (printingItem == null) {
            return
        }

        printingItem.status = PrintingItemState.PROCESS.code
        printingItem.update()
    }

    override fun toString(): String {
        return "PrintingData{" +
                "\n printCommandType=${printerCommand.printCommandType}" +
                "\n subscriber=$subscriber" +
                "\n printingItem=$printingItem" +
                "\n priority=$priority" +
                "}"
    }

    companion object {
        fun createFor(
            printerCommand: PrinterCommand<*>,
            subscriber: PrinterSubscriber?,
            priority: Priority
        ): PrintingData {
            AppLogger.log("save to database $printerCommand")
            // The record is built in WAIT state with the current time whether or not it is stored,
            // so an unsaved record is still attached and later receives update calls from the
            // state methods.
            var requestData =
                PrintingCollection.create(printerCommand, PrintingItemState.WAIT, Date(), priority)
            if (printerCommand.printCommandType.saveToDatabase()) {
                // The value returned by add replaces the built record, so this object holds
                // whatever the collection hands back.
                requestData = PrintingCollection.add(requestData)
            } else {
                AppLogger.log("don't save to database $printerCommand")
            }

            return PrintingData(printerCommand, subscriber, requestData, priority)
        }

        /**
         * Restores a job from a stored record with no subscriber, so no one is notified of its
         * outcome, and returns null when no command can be rebuilt from the record's type and
         * parameters.
         */
        @JvmStatic
        fun createFrom(printingItem: PrintingItem): PrintingData? {
            val priority = printingItem.priority
            val priorityEnum = Priority.getByCode(priority)

            val printerCommand = getFromPrintingItem(printingItem)
            if (printerCommand == null) {
                AppLogger.error("createFrom printerCommand == null")
                return null
            }

            return PrintingData(printerCommand, null, printingItem, priorityEnum)
        }

        /**
         * Turns the stored command_type code into a PrinterCommandType and lets the factory build
         * the command from operation_params; a null result is passed straight back.
         */
        private fun getFromPrintingItem(printingItem: PrintingItem): PrinterCommand<*>? {
            val operationData = printingItem.operation_params
            val printerCommandCode = printingItem.command_type
            val printCommandType = PrinterCommandType.getByCode(printerCommandCode)
            return PrinterCommandFactory.get(printCommandType, operationData)
        }
    }
}

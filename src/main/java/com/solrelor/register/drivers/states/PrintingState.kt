/*
 * Builds the title and message pair shown while a document prints, and after it succeeds or fails.
 * The factories in the companion pick string resources from the device model's isFiscal and
 * isRemote flags and from whether the document is a copy. They pass the document number into the
 * chosen string. The messageItem property turns the pair into a MessageItem for display. Instances
 * are immutable data holders, so every status change produces a new PrintingState.
 */
package com.solrelor.register.drivers.states

import com.solrelor.register.R
import com.solrelor.register.drivers.DeviceModel
import com.solrelor.register.drivers.commands.PrinterCommand
import com.solrelor.register.drivers.data.OperationParams
import com.privevex.common.components.MessageItem
import com.privevex.common.util.Util

data class PrintingState(val title: String, val message: String) {
    /**
     * Runs title through Util.notEmptyString instead of returning the raw field; messageItem below
     * uses the raw values.
     */
    fun getTitle1(): String = Util.notEmptyString(title)

    fun getMessage1(): String = Util.notEmptyString(message)

    val messageItem: MessageItem
        get() = MessageItem(title, message)

    /**
     * Uses the print_check_title resource as the title, so callers supply only the message.
     */
    constructor(message: String) : this(Util.getString(R.string.print_check_title), message) {}

    /**
     * When isFiscal is true the title is a hard-coded literal rather than a resource; otherwise it
     * matches the one-argument constructor.
     */
    constructor(message: String, isFiscal: Boolean) : this(if (isFiscal) "Фискализация" else Util.getString(R.string.print_check_title), message) {}

    /**
     * Replaces the generated data-class toString so both values print in single quotes.
     */
    override fun toString() = "PrintingState(title='$title', message='$message')"

    companion object {

        @JvmStatic
        fun createStartState(printerCommand: PrinterCommand<OperationParams>): PrintingState {
            // Unlike the constructors, both titles here are literals, and the message is the
            // operation name of the command's print type.
            val title = if (printerCommand.deviceModel.isFiscal) "Фискализация" else "Печать"
            return PrintingState(title, printerCommand.printCommandType.operationName)
        }

        @JvmStatic
        fun createSuccess(documentNumber: String, isCopy: Boolean, deviceModel: DeviceModel): PrintingState {
            // A remote device gets the remote-fiscalization title whatever its isFiscal flag is.
            val title = if (deviceModel.isRemote)
                Util.getString(R.string.remote_fiscalization_success)
            else
                Util.getString(R.string.print_success_title)

            // A copy is checked first, so a copy on a fiscal device gets the copy message, not the
            // fiscal one.
            val messageResId =
                    if (isCopy)
                        R.string.printer_document_copy_print_success_message
                    else if (deviceModel.isFiscal)
                        R.string.printer_document_fiscal_success_message
                    else
                        R.string.printer_document_print_success_message

            val message = Util.getString(messageResId, documentNumber)

            return PrintingState(title, message)
        }

        @JvmStatic
        fun createError(throwable: Throwable, documentNumber: String, isCopy: Boolean, deviceModel: DeviceModel): PrintingState {
            // Only an original document on a fiscal device gets the fiscal error title; a fiscal
            // copy falls back to the print error.
            val errorResId =
                    if (deviceModel.isFiscal && !isCopy)
                        R.string.printer_document_fiscal_error
                    else
                        R.string.printer_document_print_error

            val message = throwable.message
            // Here the document number goes into the title, while the message carries the
            // throwable's text, or error_unknown when that is null.
            val title = Util.getString(errorResId, documentNumber)
            return PrintingState(title, message ?: Util.getString(R.string.error_unknown))
        }

        fun createError(title: String, throwable: Throwable?): PrintingState {
            var message = throwable?.message
            if (message == null) {
                message = Util.getString(R.string.error_unknown)
            }
            if (message == null) {
                message = Util.getString(R.string.error_unknown)
            }

            return PrintingState(title, message)
        }
    }
}

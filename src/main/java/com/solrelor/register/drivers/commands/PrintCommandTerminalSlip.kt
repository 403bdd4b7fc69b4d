/*
 * Printer command that prints a terminal slip: the slip printable and the electronic-only flag are
 * wrapped in TerminalSlipOperationData, and execute passes that data with the state processor to
 * the presenter's printTerminalSlip, returning the presenter's subscriber. The start, success and
 * error states give the localized titles shown around that run. Unlike the base class, its error
 * state does not swap connection failures for a separate connection message.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.TerminalSlipOperationData
import com.solrelor.register.drivers.slip.TerminalSlipPrintable
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrintCommandTerminalSlip : PrinterCommand<TerminalSlipOperationData> {

    /**
     * Both constructors go through the base constructor that reads the device model from
     * PrinterStorage, so a model must already be stored or construction throws.
     */
    constructor(terminalSlipPrintable: TerminalSlipPrintable?, onlyElectronicDocument: Boolean) : super(
        PrinterCommandType.PRINT_TERMINAL_SLIP, TerminalSlipOperationData(terminalSlipPrintable, onlyElectronicDocument)
    )

    constructor(operationData: TerminalSlipOperationData?) : super(
        PrinterCommandType.PRINT_TERMINAL_SLIP, operationData
    )

    override fun execute(
        context: Context,
        printerPresenter: BasePrinterPresenter,
        processor: FlowableProcessor<PrintingState>?
    ): Subscriber<PrintingState> {
        return printerPresenter.printTerminalSlip(operationData, processor)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.print_error_title)
        // Falls back to the throwable's string form if it carries no message.
        val description = throwable.message ?: throwable.toString()
        return PrintingState(title, description)
    }

    override fun getStartState(): PrintingState {
        val title = Util.getString(R.string.print_terminal_receipt)
        return PrintingState(title)
    }

    override fun getSuccessState(): PrintingState {
        val title = Util.getString(R.string.print_success_title)
        val description = Util.getString(R.string.receipt_printed)
        return PrintingState(title, description)
    }
}

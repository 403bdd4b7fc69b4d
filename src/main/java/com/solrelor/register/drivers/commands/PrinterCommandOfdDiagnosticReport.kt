/*
 * Wraps the printing of the OFD diagnostic report as a printer command. execute passes the
 * command's operation parameters and the progress processor to the presenter, and returns the
 * Subscriber that the presenter builds. The two state methods turn the outcome into user-facing
 * text: fixed text on success, and an error state built from the thrown exception.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.OperationParams
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandOfdDiagnosticReport : PrinterCommand<OperationParams> {

    /**
     * The no-argument form passes false to OperationParams explicitly, where the sync and upload
     * commands rely on OperationParams() defaults.
     */
    constructor() : super(PrinterCommandType.REPORT_OFD_DIAGNOSTIC, OperationParams(false))

    /**
     * A null operationParams reaches the base constructor unchanged, and no default is substituted
     * here.
     */
    constructor(operationParams: OperationParams?) : super(PrinterCommandType.REPORT_OFD_DIAGNOSTIC, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // This command does no device work itself. It forwards operationData and the nullable
        // processor to the presenter.
        return printerPresenter.printOfdDiagnosticReport(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        // Pairs the generic print success title with a message specific to the diagnostic report.
        return PrintingState(Util.getString(R.string.print_success_title),
                Util.getString(R.string.print_ofd_diagnostic_report_finished))
    }

    /**
     * Uses the throwable's message, or its string form when the message is null.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        return PrintingState(Util.getString(R.string.print_ofd_diagnostic_report_error), throwable.message ?: throwable.toString())
    }

}

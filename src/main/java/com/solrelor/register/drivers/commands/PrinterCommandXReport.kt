/*
 * Wraps printing the X report as a printer command. execute passes the operation parameters and
 * the progress processor to the presenter's printXReport and returns its Subscriber. The success
 * and error methods turn the outcome into user-facing text, with the exception supplying the error
 * detail.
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

class PrinterCommandXReport : PrinterCommand<OperationParams> {

    /**
     * The electronic-only flag is passed straight into OperationParams.
     */
    constructor(onlyElectronicDocument: Boolean) : super(PrinterCommandType.REPORT_X, OperationParams(onlyElectronicDocument))

    /**
     * A null operationParams is handed to the base constructor unchanged.
     */
    constructor(operationParams: OperationParams?) : super(PrinterCommandType.REPORT_X, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // The presenter performs the printing, and its Subscriber is returned as is.
        return printerPresenter.printXReport(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        // Pairs the generic print success title with a message specific to the X report.
        return PrintingState(Util.getString(R.string.print_success_title),
                Util.getString(R.string.print_x_report_finished))
    }

    /**
     * When the throwable has no message, its string form is shown instead.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        // The title is the generic print error title, not one specific to the X report.
        return PrintingState(Util.getString(R.string.print_error_title), throwable.message ?: throwable.toString())
    }

}

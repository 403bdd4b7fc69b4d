/*
 * Wraps a time synchronization request as a printer command. execute passes the operation
 * parameters and the progress processor to the presenter's syncTime and returns its Subscriber.
 * The success and error methods turn the outcome into user-facing text, with the exception
 * supplying the error detail.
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

class PrinterCommandSyncTime : PrinterCommand<OperationParams> {

    /**
     * The no-argument form relies on OperationParams' own defaults rather than passing a flag.
     */
    constructor() : super(PrinterCommandType.SYNC_TIME, OperationParams())

    /**
     * A null operationParams is passed to the base constructor unchanged.
     */
    constructor(operationParams: OperationParams?) : super(PrinterCommandType.SYNC_TIME, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // The presenter performs the synchronization, and the Subscriber it returns goes back to
        // the caller unchanged.
        return printerPresenter.syncTime(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        // Reuses the generic print success title with a message specific to time sync.
        return PrintingState(Util.getString(R.string.print_success_title),
                Util.getString(R.string.time_sync_finished))
    }

    /**
     * Uses the throwable's message, or its string form when the message is null.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        // The title is the generic print error title, not one specific to time sync.
        return PrintingState(Util.getString(R.string.print_error_title), throwable.message ?: throwable.toString())
    }

}

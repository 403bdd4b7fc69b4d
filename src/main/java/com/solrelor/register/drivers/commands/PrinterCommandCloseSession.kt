/*
 * Describes the Z-report step that closes a session on the printer. The constructors store
 * OperationParams, and execute hands them with the optional state processor to the presenter's
 * closeSession, returning its subscriber. The three state methods build the PrintingState shown at
 * start, on success and on failure. The only-electronic flag in OperationParams picks the wording
 * of both the start title and the success message.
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

class PrinterCommandCloseSession : PrinterCommand<OperationParams> {

    /**
     * Wraps the flag in new OperationParams, so this form always has non-null data.
     */
    constructor(isOnlyElectronic: Boolean) : super(PrinterCommandType.REPORT_Z, OperationParams(isOnlyElectronic))
    constructor(operationParams: OperationParams?) : super(PrinterCommandType.REPORT_Z, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.closeSession(operationData, processor)
    }

    override fun getStartState(): PrintingState {
        // Only-electronic runs get the fiscalization title instead of the printing one; a command
        // built with null params throws here because of the !!.
        val title = Util.getString(if (operationData!!.isOnlyElectronicDocument) R.string.fiscalization else R.string.print_state_printing)
        val operationName = printCommandType.operationName
        return PrintingState(title, operationName)
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.print_error_title)
        // Falls back to the exception's own text when its message is null.
        return PrintingState(title, throwable.message ?: throwable.toString())
    }

    override fun getSuccessState(): PrintingState {
        val title = Util.getString(R.string.print_success_title)
        // Picks the fiscal Z-report text for only-electronic runs and the printed Z-report text
        // otherwise.
        return PrintingState(title, Util.getString(if (operationData!!.isOnlyElectronicDocument) R.string.fiscal_z_report_finished else R.string.print_z_report_finished))
    }
}

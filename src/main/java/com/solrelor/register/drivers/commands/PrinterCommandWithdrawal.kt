/*
 * Wraps a cash withdrawal as a printer command. execute passes DrawerOperationParams and the
 * progress processor to the presenter's drawer-operation printing and returns its Subscriber. The
 * success state shows fixed receipt-printed text, and the error state shows the generic error
 * title with the exception's detail.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.data.DrawerOperationParams
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandWithdrawal : PrinterCommand<DrawerOperationParams> {

    /**
     * DrawerOperationParams receives null as its first argument and the electronic-only flag as
     * its second.
     */
    constructor(onlyElectronicDocument: Boolean)
            : super(PrinterCommandType.WITHDRAWAL, DrawerOperationParams(null, onlyElectronicDocument))

    /**
     * A null operationParams reaches the base constructor unchanged.
     */
    constructor(operationParams: DrawerOperationParams?) : super(PrinterCommandType.WITHDRAWAL, operationParams)

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
                         processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        // The presenter call receives only operationData and the processor, while the WITHDRAWAL
        // type is held on the command itself.
        return printerPresenter.printDrawerOperation(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        // The success message is the general receipt_printed text rather than one specific to
        // withdrawal.
        return PrintingState(Util.getString(R.string.print_success_title),
                Util.getString(R.string.receipt_printed))
    }

    /**
     * Uses the throwable's message, or its string form when the message is null.
     */
    override fun getErrorState(throwable: Throwable): PrintingState {
        return PrintingState(Util.getString(R.string.print_error_title), throwable.message ?: throwable.toString())
    }

}

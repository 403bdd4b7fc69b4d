/*
 * Represents a cash insertion as an INSERTION command whose data is DrawerOperationParams. execute
 * passes that data to the presenter's shared printDrawerOperation, and the state methods supply
 * the texts shown after success or failure.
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

class PrinterCommandInsertion(operationParams: DrawerOperationParams?) : PrinterCommand<DrawerOperationParams>(PrinterCommandType.INSERTION, operationParams) {
    /**
     * Used for a new operation: the first field is null and the second is the electronic-only
     * flag; the factory's JSON path uses the primary constructor with parsed data.
     */
    constructor(onlyElectronicDocument: Boolean) : this(DrawerOperationParams(null, onlyElectronicDocument))

    /**
     * The presenter method is shared with withdrawal, so the operation is told apart by this
     * command's type and data, not by the method called.
     */
    override fun execute(context: Context, printerPresenter: BasePrinterPresenter, processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.printDrawerOperation(operationData, processor)
    }

    /**
     * Success shows the same receipt_printed text under the generic success title.
     */
    override fun getSuccessState(): PrintingState {
        return PrintingState(Util.getString(R.string.print_success_title), Util.getString(R.string.receipt_printed))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        // A throwable without a message shows its string form instead.
        return PrintingState(Util.getString(R.string.print_error_title), throwable.message ?: throwable.toString())
    }
}

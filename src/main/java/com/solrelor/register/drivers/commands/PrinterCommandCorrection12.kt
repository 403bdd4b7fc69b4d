/*
 * Describes printing a correction receipt of the CORRECTION_1_2 type, carrying Correction12Data.
 * The data starts without details, and setCorrectionData fills them in. execute then passes the
 * Correction12OperationParams with the optional processor to the presenter's printCorrection12. No
 * start state is overridden here, so the base command supplies it; success and failure use the
 * generic print titles.
 */
package com.solrelor.register.drivers.commands

import android.content.Context

import com.solrelor.register.R
import com.solrelor.register.drivers.BasePrinterPresenter
import com.solrelor.register.drivers.PrinterCommandType
import com.solrelor.register.drivers.correction.Correction12Data
import com.solrelor.register.drivers.data.Correction12OperationParams
import com.solrelor.register.drivers.states.PrintingState
import com.privevex.common.util.Util

import io.reactivex.processors.FlowableProcessor

import org.reactivestreams.Subscriber

class PrinterCommandCorrection12 : PrinterCommand<Correction12OperationParams> {

    /**
     * Correction details start as null; set them with setCorrectionData before execute so the
     * presenter receives them.
     */
    constructor(onlyElectronicDocument: Boolean) : super(PrinterCommandType.CORRECTION_1_2, Correction12OperationParams(null, onlyElectronicDocument))
    constructor(operationData: Correction12OperationParams?) : super(PrinterCommandType.CORRECTION_1_2, operationData)

    fun setCorrectionData(correctionData: Correction12Data?) {
        // Writes into this command's operation data; this throws if the command was built with
        // null params.
        operationData!!.correctionData = correctionData
    }

    override fun execute(context: Context, printerPresenter: BasePrinterPresenter,
            processor: FlowableProcessor<PrintingState>?): Subscriber<PrintingState> {
        return printerPresenter.printCorrection12(operationData, processor)
    }

    override fun getSuccessState(): PrintingState {
        val title = Util.getString(R.string.print_success_title)
        // The success message is receipt_printed, the same text the other correction command
        // reports.
        return PrintingState(title, Util.getString(R.string.receipt_printed))
    }

    override fun getErrorState(throwable: Throwable): PrintingState {
        val title = Util.getString(R.string.print_error_title)
        // The error text is the exception message, or the exception itself when it has no message,
        // shown under the generic print error title.
        return PrintingState(title, throwable.message ?: throwable.toString())
    }
}
